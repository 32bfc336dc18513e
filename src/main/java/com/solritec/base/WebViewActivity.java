/*
 * Declares an empty public class with no fields or methods.
 */
package com.solritec.base;

public class WebViewActivity {
}
