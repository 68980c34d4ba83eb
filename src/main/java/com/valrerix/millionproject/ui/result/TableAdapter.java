/*
 * Binds each ListBean into the item_result_table layout, writing all five columns. This is the
 * same binding as the detail screen's TableAdapter2, but it uses a different layout.
 */
package com.valrerix.millionproject.ui.result;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;

public class TableAdapter extends BaseQuickAdapter<TableEntity.ResultBean.ListBean, BaseViewHolder> {
    public TableAdapter() {
        super(R.layout.item_result_table);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TableEntity.ResultBean.ListBean item) {
        helper.setText(R.id.table_1, item.getTable1())
                .setText(R.id.table_2, item.getTable2())
                .setText(R.id.table_3, item.getTable3())
                .setText(R.id.table_4, item.getTable4())
                .setText(R.id.table_5, item.getTable5());

    }
}
