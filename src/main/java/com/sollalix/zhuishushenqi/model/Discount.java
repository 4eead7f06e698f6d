package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

/**
 * A book's limited-time discount as the book server answers it with the book's details; the screens
 * read the discount from the price answer (BookPriceInfo).
 */
public class Discount implements Serializable {
    private static final long serialVersionUID = 1L;
}
