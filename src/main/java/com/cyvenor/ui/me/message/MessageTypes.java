package com.cyvenor.ui.me.message;

/**
 * The message centre's kinds of message: one a tab, in the tabs' order (comments, likes, VIP,
 * notices). The kind is what the server's list is asked for and what the unread counts are kept
 * under (MessageCenterConfig).
 */
public final class MessageTypes {

    private MessageTypes() {
    }

    public static final class MessageTabKinds {

        public static final int COMMENT = 1;
        public static final int LIKE = 2;
        public static final int VIP = 3;
        public static final int NOTICE = 4;

        private static final int[] KINDS = {COMMENT, LIKE, VIP, NOTICE};

        private MessageTabKinds() {
        }

        public static boolean isValid(int tabIndex) {
            return tabIndex >= 0 && tabIndex < KINDS.length;
        }

        /** The kind shown in the tab, 0 for no tab. */
        public static int getKind(int tabIndex) {
            return isValid(tabIndex) ? KINDS[tabIndex] : 0;
        }
    }
}
