// Stand-in for Matisse's selection filter (com.zhihu.matisse.filter.Filter).
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

public abstract class Filter {
    protected abstract Set<MimeType> constraintTypes();

    /** @return why the item cannot be chosen, or null if it can */
    public abstract IncapableCause filter(Context context, Item item);
}
