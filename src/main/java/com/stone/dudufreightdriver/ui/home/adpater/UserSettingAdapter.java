/*
 * Lists user-setting entries, each with an icon and a name, and reports the tapped entry's name to
 * the listener. onCreateViewHolder inflates the row and forces it to full width. onBindViewHolder
 * copies the bean's image resource and name into the holder and sets a tap handler that passes
 * that name to OnClickListener, so callers tell entries apart by name alone.
 */
package com.stone.dudufreightdriver.ui.home.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.ui.home.bean.UserSettingBean;

import java.util.List;

public class UserSettingAdapter extends RecyclerView.Adapter<UserSettingAdapter.ViewHolder> {

    /**
     * Kept by reference from the constructor; changes the caller makes appear only after the
     * adapter is notified.
     */
    List<UserSettingBean> list;

    OnClickListener onClickListener;

    public UserSettingAdapter(List<UserSettingBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With a null parent the root's layout params are lost, so width and height are set on the
        // next line.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_user_setting, null);
        //宽高的布局容器自定义
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The bean's image resource is applied as the view's background, not as its image source.
        viewHolder.image.setBackgroundResource(list.get(i).getImage());
        viewHolder.tv_name.setText(list.get(i).getName());
        // setOnClickListener must be called before any row is tapped, because the handler calls
        // the listener without checking it.
        viewHolder.item_click.setOnClickListener(view -> onClickListener.onClickListener(list.get(i).getName()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.image)
        AppCompatImageView image;
        @BindView(R.id.tv_name)
        AppCompatTextView tv_name;
        @BindView(R.id.item_click)
        LinearLayout item_click;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClickListener(String name);
    }

}
