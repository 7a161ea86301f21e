/*
 * Supplies Android support fragments with a shared toolkit. onCreate builds an HTTP client,
 * request params, preferences, regular and bold typefaces, a logger, a progress dialog and a
 * permission helper, and subclasses use them through public fields. The font, text and loading
 * helpers all work on those fields, so onCreate must have run before any of them is called. The
 * private POST helper ties the progress dialog to a request: it shows the dialog when the request
 * starts and dismisses it on failure or when the request finishes.
 */
package com.example.com.lyka.Base;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.com.lyka.utils.Connectivity;
import com.example.com.lyka.utils.FontUtils;
import com.example.com.lyka.utils.GsonUtils;
import com.example.com.lyka.utils.LogUtils;
import com.example.com.lyka.utils.MarshMallowPermission;
import com.example.com.lyka.utils.Preferences;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public abstract class BaseFragment extends Fragment {

    public AsyncHttpClient client;

    public GsonUtils gsonUtils;
    public Context context;
    public Preferences pref;
    public Typeface font, fontBold;
    public Connectivity cd;
    public ProgressDialog progress;
    public RequestParams params;
    public LogUtils logUtils;
    public MarshMallowPermission marshMallowPermission;

    public Toolbar toolbar;
    public TextView txtTitle, txtEdit, txtCancel, txtSignOut;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContext returns the host's context once the fragment is attached, and every helper
        // below is built from it, so subclasses must call super.onCreate before touching any of
        // these fields.
        context = getContext();

        client = new AsyncHttpClient();
        client.setTimeout(120000);  // 120 seconds
        params = new RequestParams();
        pref = new Preferences(context);
        font = FontUtils.createTypeface(context, false);
        fontBold = FontUtils.createTypeface(context, true);
        gsonUtils = GsonUtils.getInstance();
        // The logger is tagged with the class of the context, which is the hosting activity, not
        // this fragment's subclass.
        logUtils = new LogUtils(context.getClass());
        // Each fragment gets one dialog, which startLoading and stopLoading reuse instead of
        // creating one per request.
        progress = new ProgressDialog(context);
        marshMallowPermission = new MarshMallowPermission(getActivity());
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Applies one of the two typefaces built in onCreate through FontUtils; if this is called
     * before onCreate, a null typeface is passed.
     */
    protected void setFont(ViewGroup group, boolean isBold) {
        if (isBold) {
            FontUtils.setFont(group, fontBold);
        } else {
            FontUtils.setFont(group, font);
        }
    }

    protected void setFont(View v, boolean isBold) {
        // EditText and Button both extend TextView, so the cast holds in every accepted case, and
        // other views are left unchanged.
        if (v instanceof TextView || v instanceof EditText || v instanceof Button) {
            if (isBold) {
                ((TextView) v).setTypeface(fontBold);
            } else {
                ((TextView) v).setTypeface(font);
            }
        }
    }

    public String getText(View v) {
        if (v instanceof TextView || v instanceof EditText || v instanceof Button) {
            // Returns the trimmed text, so "  " yields "" and " ab " yields "ab"; views that are
            // not text views also yield "".
            return (((TextView) v).getText().toString().trim().length() != 0) ? ((TextView) v).getText().toString().trim() : "";
        }
        return "";
    }

    public void setText(View v, String string) {
        if (v instanceof TextView || v instanceof EditText || v instanceof Button) {
            ((TextView) v).setText(string);
        }
    }

    /**
     * Joins the label and the number with one space, so ("Qty", 3) displays "Qty 3".
     */
    public void setText(View v, String stringBefore, int data) {
        if (v instanceof TextView || v instanceof EditText || v instanceof Button) {
            ((TextView) v).setText(String.format("%s %d", stringBefore, data));
        }
    }

    public void setText(View v, int data) {
        if (v instanceof TextView || v instanceof EditText || v instanceof Button) {
            ((TextView) v).setText(String.format("%d", data));
        }
    }


    /**
     * The dialog cannot be cancelled, so it stays up until stopLoading dismisses it.
     */
    protected void startLoading() {
        if (progress != null) {
            progress.setMessage("Loading...");
            progress.setIndeterminate(true);
            progress.setCancelable(false);
            progress.show();
        }
    }


    protected void stopLoading() {
        // Dismisses only a dialog that is showing, which lets onFailure and onFinish both call
        // this for the same request.
        if (isLoading()) {
            progress.dismiss();
        }
    }

    protected boolean isLoading() {
        return progress.isShowing();
    }

    protected View viewInflater(int id) {
        // Inflated with a null parent, so the root's layout parameters from XML are not applied
        // until the view is added to a container.
        return ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(id, null);
    }


    /** make api calling post method */
    private void callAPI(final AsyncHttpClient client, RequestParams params, String api, final String pushType) {
        // Callbacks run as onStart, then onSuccess or onFailure, then onFinish; onSuccess only
        // logs and leaves dismissing the dialog to onFinish.
        client.post(api, params, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                startLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                logUtils.LOGE("onSuccess " + response.toString());


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable t) {
                super.onFailure(statusCode, headers, responseString, t);
                stopLoading();
                logUtils.LOGE("onFailure " + responseString);


            }

            @Override
            public void onFinish() {
                super.onFinish();
                stopLoading();
            }
        });
    }

}
