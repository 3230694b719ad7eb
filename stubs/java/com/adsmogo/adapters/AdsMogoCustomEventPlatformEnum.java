// Plain stand-in for the AdsMogo ad SDK's platform list.
package com.adsmogo.adapters;

public enum AdsMogoCustomEventPlatformEnum {
}
