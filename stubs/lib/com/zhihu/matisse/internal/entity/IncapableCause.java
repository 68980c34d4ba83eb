// Stand-in for Matisse's IncapableCause: the reason an item cannot be chosen (the app only returns null).
package com.zhihu.matisse.internal.entity;

public class IncapableCause {
}
