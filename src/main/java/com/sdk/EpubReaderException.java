package com.sdk;

/**
 * Why a book failed to open: the book, a message and an error code (1 file missing, 4 file error).
 */
public class EpubReaderException extends Exception {

    private final EpubReaderManager.CategoryFile categoryFile;
    private final int errorCode;

    public EpubReaderException(EpubReaderManager.CategoryFile categoryFile, String message, int errorCode) {
        super(message);
        this.categoryFile = categoryFile;
        this.errorCode = errorCode;
    }

    public EpubReaderManager.CategoryFile getCategoryFile() {
        return categoryFile;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
