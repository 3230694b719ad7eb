// Plain stand-in for the Amazon ad SDK's layout: only named as a field type.
package com.amazon.device.ads;

public class AdLayout {
}
