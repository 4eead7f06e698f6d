package com.sollalix.zhuishushenqi.model;

/**
 * The bookshelf kept on the book server; a ReadRecord is where reading stopped in one book, as the
 * reader uploads it.
 */
public class RemoteBookShelf {

    public class ReadRecord {
        private String book;
        private String tocId;
        private String tocName;
        private String title;
        private int order;
        private int wordIndex;

        public void setBook(String book) {
            this.book = book;
        }

        public void setTocId(String tocId) {
            this.tocId = tocId;
        }

        public void setTocName(String tocName) {
            this.tocName = tocName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setWordIndex(int wordIndex) {
            this.wordIndex = wordIndex;
        }
    }
}
