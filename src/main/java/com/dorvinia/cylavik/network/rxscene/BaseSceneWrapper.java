/*
 * Provides a factory that wraps a scene in a SceneHelper, and the exception used for failed
 * scenes, which carries the error type, error code, message and the scene itself. Its predicates
 * classify a failure by errCode alone and ignore errType.
 */
package com.dorvinia.cylavik.network.rxscene;

import com.google.protobuf.GeneratedMessageLite;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

@Deprecated
public class BaseSceneWrapper {



    /**
     * 仅用来封装各种常用的Scene为RxScene
     *
     * @param <T>
     * @return
     */
    protected <T extends GeneratedMessageLite> SceneHelper<T> create(ITNetSceneBase<T> scene) {
        return new SceneHelper<>(scene);
    }

    public static class SceneException extends Exception {
        private static final int NOT_FOUND = 404;
        private static final int VERSION_LOW = 455;
        private static final int ACCOUNT_ERROR_CODE = 40202;
        public static final int TOKEN_EXPIRED_CODE = 105;
        public static final int TOKEN_FAILURE_CODE = 102;
        public static final int NETWORK_ERROR_STATUS = -100;
        public static final int SERVER_ERROR_STATUS = -200;
        public static final int SOCKET_TIMEOUT = -300;
        public static final int OK = 0;
        public int errCode;
        public int errType;
        public String errMsg;
        public ITNetSceneBase scene;

        /**
         * Two codes, 105 and 102, both count as an expired token.
         */
        public boolean isTokenExpired() {
            return errCode == TOKEN_EXPIRED_CODE || errCode == TOKEN_FAILURE_CODE;
        }

        public boolean isAccountError() {
            return errCode == ACCOUNT_ERROR_CODE;
        }

        public boolean isNotFoundException() {
            return errCode == NOT_FOUND;
        }

        public boolean isVersionLow() {
            return errCode == VERSION_LOW;
        }

        /**
         * Uses errType 0 and goes through the three-argument constructor, so the exception is
         * logged.
         */
        public SceneException(int errCode, String errMsg) {
            this(0, errCode, errMsg);
        }

        /**
         * Only this path and the two-argument one log the exception; the four-argument
         * constructor, used when a scene is attached, does not log.
         */
        public SceneException(int errType, int errCode, String errMsg) {
            this(errType, errCode, errMsg, null);
            Ln.d(" SceneError = %s ", this);
        }

        public SceneException(int errType, int errCode, String errMsg, ITNetSceneBase scene) {
            super(errMsg);
            this.errCode = errCode;
            this.errType = errType;
            this.errMsg = errMsg;
            this.scene = scene;
        }

        /**
         * The scene is concatenated, so its own toString, or "null" when no scene was given,
         * appears in the text.
         */
        @Override
        public String toString() {
            return "SceneException{" +
                    "errCode=" + errCode +
                    ", errType=" + errType +
                    ", errMsg='" + errMsg + '\'' +
                    ", scene=" + scene +
                    '}';
        }
    }
}
