package com.android.jsbcmasterapp.sectionlist;

import android.content.Intent;
import android.os.Bundle;

import com.android.jsbcmasterapp.activity.common.ItemActivity;
import com.android.jsbcmasterapp.model.ChannelItem;

/**
 * A section's own page, opened by a section's "more" (extra "bean": the section's NavInfoBean, a
 * ChannelItem): the channel page of ItemActivity for that section, titled with its name.
 */
public class SectionDetailActivity extends ItemActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        ChannelItem section = (ChannelItem) intent.getSerializableExtra("bean");
        if (section != null && !intent.hasExtra("channel")) {
            intent.putExtra("channel", section);
            intent.putExtra("title", section.getName());
        }
        super.onCreate(savedInstanceState);
    }
}
