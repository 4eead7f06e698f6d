/*
 * Wraps a completed message snapshot so that it carries status 4 of its own, and hands the
 * original back through transmitToCompleted. The constructor reuses the wrapped snapshot's id and
 * throws IllegalArgumentException for any other status.
 */
package com.liulishuo.filedownloader.wrap.message;

import com.liulishuo.filedownloader.wrap.f.g;

public interface BlockCompleteMessage {

    MessageSnapshot transmitToCompleted();

    class BlockCompleteMessageImpl extends MessageSnapshot implements BlockCompleteMessage {

        private final MessageSnapshot mCompletedSnapshot;

        public BlockCompleteMessageImpl(MessageSnapshot snapshot) {
            super(snapshot.getId());
            // only a completed snapshot (status -3) can be wrapped
            if (snapshot.getStatus() != -3) {
                throw new IllegalArgumentException(g.a("can't create the " +
                        "block complete message " +
                        "for id[%d], status[%d]", snapshot.getId(), snapshot.getStatus()));
            }

            mCompletedSnapshot = snapshot;
        }

        @Override
        public MessageSnapshot transmitToCompleted() {
            return mCompletedSnapshot;
        }

        @Override
        public byte getStatus() {
            return 4;
        }
    }
}
