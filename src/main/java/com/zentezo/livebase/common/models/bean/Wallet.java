package com.zentezo.livebase.common.models.bean;

import com.cylavik.liveuser.LiZhiLiveUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Client-side copy of a wallet as a list of coins.
 */
public class Wallet {

    public List<WalletCoin> coins;

    /**
     * Unlike the other converters there is no null check, so wallet must be non-null. coins stays
     * null rather than empty when the message has no coins.
     */
    public static Wallet fromProtol(LiZhiLiveUser.StructWallet wallet) {
        Wallet data = new Wallet();
        if (wallet.getCoinsCount() > 0) {
            List<WalletCoin> coins = new ArrayList<>();
            for (LiZhiLiveUser.StructWalletCoin coin : wallet.getCoinsList()) {
                coins.add(WalletCoin.fromProtol(coin));
            }
            data.coins = coins;
        }
        return data;
    }

}
