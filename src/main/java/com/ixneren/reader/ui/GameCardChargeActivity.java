/*
 * Declares an empty class with no fields, methods or supertype.
 */
package com.ixneren.reader.ui;

public class GameCardChargeActivity {
}
