package com.zentezo.livebase.common.models.bean;

import com.cylavik.liveuser.LiZhiLiveUser;

/**
 * Client-side copy of one coin balance: its count, name and type.
 */
public class WalletCoin {
    public int coinCount;
    public String coinName;
    public String coinType;

    /**
     * coin must be non-null. Fields missing from the message stay 0 or null, so a missing count
     * reads as a balance of 0.
     */
    public static WalletCoin fromProtol(LiZhiLiveUser.StructWalletCoin coin) {
        WalletCoin walletCoin = new WalletCoin();
        if (coin.hasCoinCount()) {
            walletCoin.coinCount = coin.getCoinCount();
        }
        if (coin.hasCoinName()) {
            walletCoin.coinName = coin.getCoinName();
        }
        if (coin.hasCoinType()) {
            walletCoin.coinType = coin.getCoinType();
        }
        return walletCoin;
    }
}
