/*
 * Menu screen for message categories. The comment and like rows open MyComment or MyPraise when a
 * user is logged in (AppContent.LOGIN_USER_INFO non-null) and the login page otherwise. The
 * new-friends and collection rows only show a "coming later" toast, and back closes the screen.
 */
package com.mivaza.zizuozishou.newactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.BaseActivity;
import com.mivaza.zizuozishou.activities.LoginPageActivity;
import com.mivaza.zizuozishou.utils.AppContent;

public class MyMessages extends BaseActivity {

    private RelativeLayout comment_layout;
    private RelativeLayout like_layout;
    private RelativeLayout newfreinds_layout;
    private RelativeLayout collection_layout;
    private TextView back_tv;
    /**
     * Holds this activity so the click listeners can build Intents with it.
     */
    private MyMessages context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_message_activity);
        initView();
        initListener();
    }

    private void initView() {
        context=this;
        back_tv=(TextView)findViewById(R.id.back_tv);
        comment_layout=(RelativeLayout)findViewById(R.id.comment_layout);
        like_layout=(RelativeLayout)findViewById(R.id.like_layout);
        newfreinds_layout=(RelativeLayout)findViewById(R.id.newfreinds_layout);
        collection_layout=(RelativeLayout)findViewById(R.id.collection_layout);
    }

    private void initListener() {
        back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyMessages.this.finish();
            }
        });

        newfreinds_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row and the collection row open nothing; they only show the toast.
                Toast.makeText(MyMessages.this, "稍后开放此功能", Toast.LENGTH_SHORT).show();
            }
        });

        collection_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MyMessages.this, "稍后开放此功能", Toast.LENGTH_SHORT).show();
            }
        });

        comment_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at click time, so logging in and tapping again opens the
                // comment list.
                if(AppContent.LOGIN_USER_INFO!=null){
                    startActivity(new Intent(context, MyComment.class));
                }else{
                    startActivity(new Intent(context, LoginPageActivity.class));
                }
            }
        });

        like_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppContent.LOGIN_USER_INFO!=null){
                    startActivity(new Intent(context, MyPraise.class));
                }else{
                    startActivity(new Intent(context, LoginPageActivity.class));
                }
            }
        });
    }
}
