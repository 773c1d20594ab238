/*
 * Handles an external launch by URI. It maps the URI path to an article type, wraps that type and
 * the id query parameter in a JSON payload, and hands the payload either to the running app or to
 * a newly started MainActivity. The init hooks are empty, so all the work happens in onCreate,
 * which finishes the activity after handing off the payload.
 */
package com.android.jsbcmasterapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.model.ArticleType;
import com.android.jsbcmasterapp.utils.RedirectUtil;
import com.android.jsbcmasterapp.utils.Utils;

import org.json.JSONObject;

public class SchemeActivity extends BaseCompatActivity {
    @Override
    protected int getContentViews() {
        return Res.getLayoutID("scheme_layout");
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called ahead of super.onCreate so the screen size is recorded before base setup runs.
        MyApplication.getScreenSize(this);
        super.onCreate(savedInstanceState);

        Intent launchIntent = getIntent();
        int isPushTemp = launchIntent.getIntExtra("is_push_temp", 0);
        // An intent flagged with is_push_temp = 1 is closed at once with no redirect.
        if (isPushTemp == 1) {
            finish();
            return;
        }
        MyApplication.launchType = "第三方拉起";
        final Intent intent = getIntent();
        int articleType;
        Uri uri = intent.getData();
        String id = uri.getQueryParameter("id");
        String query = uri.getQuery();
        String path = uri.getPath();
        String type = "";
        // Each known path maps to a type name. An empty or unknown path leaves type empty, which
        // the next switch turns into articleType 0.
        if (!TextUtils.isEmpty(path)) {
            switch (path) {
                case "/newsdetail":
                    type = "news";
                    break;
                case "/newsweb":
                    type = "newsweb";
                    break;
                case "/images":
                    type = "images";
                    break;
                case "/videoblum":
                    type = "videoblum";
                    break;
                case "/shortvideo":
                    type = "shortvideo";
                    break;
                case "/video":
                    type = "video";
                    break;
                case "/topic":
                    type = "topic";
                    break;
                case "/specialcolumn":
                    type = "specialcolumn";
                    break;
                default:
                    break;
            }
        }
        // For example, path /video with query id=123 gives type video, ArticleType.Video and
        // globalId 123.
        switch (type) {
            case "news":
                articleType = ArticleType.GraphText;
                break;
            case "images":
                articleType = ArticleType.PicSet;
                break;
            case "newsweb":
                articleType = ArticleType.Link;
                break;
            case "video":
                articleType = ArticleType.Video;
                break;
            case "topic":
                articleType = ArticleType.Feature;
                break;
            case "videoblum":
                articleType = ArticleType.VojsVideoBlum;
                break;
            case "shortvideo":
                articleType = ArticleType.LITCHINEWSSHORTVIDEO;
                break;
            case "specialcolumn":
                articleType = 3010;
                break;
            default:
                articleType = 0;
                break;
        }

        try {
            JSONObject mainObj = new JSONObject();
            JSONObject dataObj = new JSONObject();
            dataObj.put("articleType", articleType);
            // With org.json, putting a null id removes the key, so a URI without an id yields data
            // with only articleType.
            dataObj.put("globalId", id);
            mainObj.put("data", dataObj);
            // If the app is already running, the payload goes to RedirectUtil; otherwise
            // MainActivity is started by class name with the payload in the pushdata extra.
            if (Utils.isActive) {
                RedirectUtil.pushData(getApplicationContext(), mainObj.toString());
            } else {
                Intent mainIntent = new Intent();
                mainIntent.setClassName(SchemeActivity.this, "com.android.jsbcmasterapp.MainActivity");
                mainIntent.putExtra("pushdata", mainObj.toString());
                startActivity(mainIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached even when building or sending the payload throws, since the exception is only
        // printed.
        finish();
    }

}
