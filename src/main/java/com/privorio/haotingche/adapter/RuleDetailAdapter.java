package com.privorio.haotingche.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privorio.haotingche.dao.Person;

import java.util.List;

/**
 * 积分消费记录. The screen passes R.layout.activity_rule, which has no row views to bind, and its
 * list is always empty.
 */
public class RuleDetailAdapter extends BaseQuickAdapter<Person, BaseViewHolder> {

    public RuleDetailAdapter(int layoutResId, List<Person> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Person item) {
    }
}
