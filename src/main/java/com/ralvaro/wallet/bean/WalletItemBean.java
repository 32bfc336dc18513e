/*
 * Declares an empty public class with no fields or methods.
 */
package com.ralvaro.wallet.bean;

public class WalletItemBean {
}
