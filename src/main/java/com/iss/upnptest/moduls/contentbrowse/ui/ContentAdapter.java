/*
 * Binds each ContentItem of a browse list to a row. A container shows its container title and no
 * icon. A media item shows its item title plus an icon chosen from its file type.
 */
package com.iss.upnptest.moduls.contentbrowse.ui;

import android.content.Context;

import com.iss.upnptest.R;
import com.iss.upnptest.adapter.GeneralAdapter;
import com.iss.upnptest.moduls.contentbrowse.entity.ContentItem;

import java.util.List;

public class ContentAdapter extends GeneralAdapter<ContentItem> {

    public ContentAdapter(Context context, int layoutResId, List<ContentItem> listBean) {
        super(context, layoutResId, listBean);
    }

    @Override
    public void convert(GeneralAdapter.ViewHolder holder, ContentItem contentItem, int position) {
        String title;
        // Clearing the icon first means containers and unrecognised file types show no icon rather
        // than whatever the holder's image view held before.
        holder.setImageResource(R.id.iv_icon, 0);
        // The title is taken from getContainer for containers and from getItem otherwise, so the
        // getter matching each kind must return non-null.
        if (contentItem.isContainer()) {
            title = contentItem.getContainer().getTitle();
        } else {
            title = contentItem.getItem().getTitle();
            //设置icon
            switch (contentItem.getFiletype()) {
                // Filetype 0, 1 and 2 select the audio, image and video icons. Any other value
                // leaves the icon cleared.
                case 0:
                    holder.setImageResource(R.id.iv_icon, R.drawable.file_audio_icon);
                    break;
                case 1:
                    holder.setImageResource(R.id.iv_icon, R.drawable.file_image_icon);
                    break;
                case 2:
                    holder.setImageResource(R.id.iv_icon, R.drawable.file_video_icon);
                    break;
            }
        }
        holder.setText(R.id.tv_title, title);
    }
}
