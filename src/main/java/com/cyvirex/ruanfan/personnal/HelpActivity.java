/*
 * Displays the ac_help layout under a title bar reading 帮助; it loads no data and handles no input.
 */
package com.cyvirex.ruanfan.personnal;

import android.os.Bundle;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;

public class HelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_help);
        initTitleBar("帮助");
    }
}
