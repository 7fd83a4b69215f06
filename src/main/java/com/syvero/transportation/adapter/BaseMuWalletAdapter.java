/*
 * Common abstract base for the wallet's ListView adapters; it adds no members of its own.
 */
package com.syvero.transportation.adapter;

import android.widget.BaseAdapter;

public abstract class BaseMuWalletAdapter extends BaseAdapter {
}
