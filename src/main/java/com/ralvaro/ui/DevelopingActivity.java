/*
 * Shows the activity_developing layout and closes itself when the back image is tapped; the static
 * launch method starts it from any context.
 */
package com.ralvaro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solritec.base.BaseActivity;
import com.ralvaro.R;

public class DevelopingActivity extends BaseActivity {
    public static void launch(Context context) {
        context.startActivity(new Intent(context, DevelopingActivity.class));
    }

    @BindView(R.id.back_iv)
    ImageView backIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developing);
        // Binding has to follow setContentView, because the lookup for backIv searches the layout
        // that call inflates.
        ButterKnife.bind(this);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
