package com.valrerix.millionproject.been;

/** Url.getOrderInfo reply for the football/basketball sheets: the same layout as GameWinOrder. */
public class OrderInfo extends GameWinOrder {
}
