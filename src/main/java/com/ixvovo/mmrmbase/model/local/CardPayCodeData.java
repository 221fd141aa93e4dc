package com.ixvovo.mmrmbase.model.local;

/**
 * The data a wallet pay code is made from; the wallet module reads it.
 */
public class CardPayCodeData {
}
