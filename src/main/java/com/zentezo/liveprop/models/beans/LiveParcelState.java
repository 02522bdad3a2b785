package com.zentezo.liveprop.models.beans;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *红点状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LiveParcelState {
    //空状态(红点消失)
    int PARCE_STATTE_NORMAL = 0;

    //空状态(空状态出现)
    int PARCE_STATTE_USELESS = 1;

    //在使用（使用状态出现）
    int PARCE_STATTE_USEING = 2;
}
