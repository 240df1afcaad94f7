/*
 * Supplies the car-owner service list, one row per entry with an icon and a title, using the list
 * that PersonInfoData.getPersonData returns when the adapter is created. It is a plain
 * BaseAdapter: it reuses convertView when one is given, but looks up both child views on every
 * bind.
 */
package com.privorio.haotingche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privorio.haotingche.R;
import com.privorio.haotingche.dao.Person;
import com.privorio.haotingche.data.PersonInfoData;

import java.util.List;

/**
 * 车主服务资讯列表, 数据为 PersonInfoData 的示例数据
 */
public class CarOwnerServiceAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The list is read once, when the adapter is constructed; the constructor takes no data, so
     * these entries are the only ones it can show.
     */
    private List<Person> mList = PersonInfoData.getPersonData();

    public CarOwnerServiceAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // No null check here, so this relies on getPersonData returning a list.
        return mList.size();
    }

    @Override
    public Person getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no reused view is given; a reused view keeps showing its
        // earlier entry until both fields are set below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_owner_service, parent, false);
        }
        Person person = mList.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(person.imageSrc);
        ((TextView) convertView.findViewById(R.id.tv_person)).setText(person.title);
        return convertView;
    }
}
