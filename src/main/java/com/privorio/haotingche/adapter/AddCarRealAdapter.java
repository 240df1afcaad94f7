/*
 * Feeds a list of bank cards, one row per card, showing the bank name, the last four characters of
 * the card number and a radio button that is checked only on the row at selectedPosition. getView
 * reuses rows through a ViewHolder kept in the view's tag, so the child views are looked up only
 * when a row is first inflated. setSelectedPosition only stores the index and does not refresh the
 * list, so the caller must make the list redraw before the new check mark appears.
 */
package com.privorio.haotingche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.privorio.haotingche.R;
import com.privorio.haotingche.bean.CardInfoListBean;

import java.util.ArrayList;

/**
 * 银行卡列表: 银行名、卡号尾号, 选中的一行打勾
 */
public class AddCarRealAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<CardInfoListBean> mList;
    /**
     * -1 matches no row, so nothing is checked until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public AddCarRealAdapter(Context context, ArrayList<CardInfoListBean> list) {
        mContext = context;
        mList = list;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing; getItem and getView index mList
        // directly, and they are only asked for positions below this count.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CardInfoListBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_add_car_real, parent, false);
            holder = new ViewHolder();
            holder.tv_bank = convertView.findViewById(R.id.tv_bank);
            holder.tv_card = convertView.findViewById(R.id.tv_card);
            holder.rb_selected = convertView.findViewById(R.id.rb_selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CardInfoListBean bean = mList.get(position);
        // A null card number becomes an empty string, so the length check below cannot throw.
        String card = bean.getCard() == null ? "" : bean.getCard();
        holder.tv_bank.setText(bean.getBank());
        // Only the last four characters are shown: "6222021234567890" gives "尾号7890", while a
        // number of four characters or fewer is shown whole, e.g. "123" gives "尾号123".
        holder.tv_card.setText("尾号" + (card.length() > 4 ? card.substring(card.length() - 4) : card));
        // The checked state is set on every bind, including to false, because a reused row may
        // still show the check from its earlier position.
        holder.rb_selected.setChecked(position == selectedPosition);
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_bank;
        TextView tv_card;
        RadioButton rb_selected;
    }
}
