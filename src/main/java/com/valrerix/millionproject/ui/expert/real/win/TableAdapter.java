/*
 * Binds prize-table rows: each ListBean's table1, table2 and table3 text goes into cells table_1,
 * table_2 and table_3 of item_table.
 */
package com.valrerix.millionproject.ui.expert.real.win;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.ui.result.TableEntity;

/**
 * The activity adds the column-title header view itself; this adapter binds only the data rows.
 */
public class TableAdapter extends BaseQuickAdapter<TableEntity.ResultBean.ListBean, BaseViewHolder> {
    public TableAdapter() {
        super(R.layout.item_table);
    }

    @Override
    protected void convert(BaseViewHolder helper, TableEntity.ResultBean.ListBean item) {
        helper.setText(R.id.table_1, item.getTable1())
                .setText(R.id.table_2, item.getTable2())
                .setText(R.id.table_3, item.getTable3());
    }
}
