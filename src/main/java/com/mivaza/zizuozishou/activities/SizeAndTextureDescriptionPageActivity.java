/*
 * Shows a two-tab page with a clothing size chart and a texture description. Two tag images switch
 * which content layout is visible and swap their own backgrounds between the _0 and _1 drawables,
 * so _1 marks the active tab. In the size tab, the female and male labels choose the chart image.
 * In the texture tab, three labels choose one of three images. Each label click colours the chosen
 * label red and the others gray, shows only its own indicator image and sets the matching picture.
 * The selection lives only in view colours, visibility and backgrounds, and no field records it.
 */
package com.mivaza.zizuozishou.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaza.zizuozishou.R;

public class SizeAndTextureDescriptionPageActivity extends BaseActivity {

	/**
	 * Selectable labels; the selected one in each group is drawn in R.color.red and the rest in
	 * R.color.text_darker_gray.
	 */
	private TextView femaleTagTv;

	private TextView maleTagTv;

	private TextView beiXinTagTv;

	private TextView txuTagTv;

	private TextView weiYiTagTv;

	/**
	 * Indicator images, one per label; after any label click only the indicator of the clicked
	 * label in that group is VISIBLE.
	 */
	private ImageView femaleTagIv;

	private ImageView maleTagIv;

	private ImageView beiXinTagIv;

	private ImageView txuTagIv;

	private ImageView weiYiTagIv;

	/**
	 * Its background is replaced with the picture for whichever label was last clicked.
	 */
	private ImageView clothSizeDescriptionContentIv;

	private ImageView clothTextureDescriptionContentIv;

	private RelativeLayout clothSizeDescriptionContent;

	private RelativeLayout clothTextureDescriptionContent;

	private ImageView textureDescriptionTagIv;

	private ImageView sizeDescriptionTagIv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.size_and_texture_description_page_activity);

		initViews();
	}

	public void initViews() {

		clothSizeDescriptionContent = (RelativeLayout) findViewById(R.id.cloth_size_description_content);
		clothTextureDescriptionContent = (RelativeLayout) findViewById(R.id.cloth_texture_description_content);

		// The fields are crossed: textureDescriptionTagIv holds the view with id
		// size_description_tag_iv, and sizeDescriptionTagIv holds texture_description_tag_iv.
		textureDescriptionTagIv = (ImageView) findViewById(R.id.size_description_tag_iv);
		sizeDescriptionTagIv = (ImageView) findViewById(R.id.texture_description_tag_iv);

		// Tapping the view in textureDescriptionTagIv shows the size content, hides the texture
		// content, and sets this tag to size_description_tag_pic_1 and the other to
		// texture_description_tag_pic_0.
		textureDescriptionTagIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clothSizeDescriptionContent.setVisibility(View.VISIBLE);
				clothTextureDescriptionContent.setVisibility(View.GONE);

				textureDescriptionTagIv
						.setBackgroundResource(R.drawable.size_description_tag_pic_1);
				sizeDescriptionTagIv
						.setBackgroundResource(R.drawable.texture_description_tag_pic_0);
			}
		});

		// This handler mirrors the one above: texture content becomes visible and the _0 and _1
		// backgrounds swap.
		sizeDescriptionTagIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clothSizeDescriptionContent.setVisibility(View.GONE);
				clothTextureDescriptionContent.setVisibility(View.VISIBLE);

				textureDescriptionTagIv
						.setBackgroundResource(R.drawable.size_description_tag_pic_0);
				sizeDescriptionTagIv
						.setBackgroundResource(R.drawable.texture_description_tag_pic_1);
			}
		});

		// The state before the first click comes from the layout, since the handlers only change
		// views when tapped.
		femaleTagTv = (TextView) findViewById(R.id.female_tag_tv);
		maleTagTv = (TextView) findViewById(R.id.male_tag_tv);
		beiXinTagTv = (TextView) findViewById(R.id.beixin_tag_tv);
		txuTagTv = (TextView) findViewById(R.id.txu_tag_tv);
		weiYiTagTv = (TextView) findViewById(R.id.weiyi_tag_tv);

		femaleTagIv = (ImageView) findViewById(R.id.female_tag_iv);
		maleTagIv = (ImageView) findViewById(R.id.male_tag_iv);
		beiXinTagIv = (ImageView) findViewById(R.id.beixin_tag_iv);
		txuTagIv = (ImageView) findViewById(R.id.txu_tag_iv);
		weiYiTagIv = (ImageView) findViewById(R.id.weiyi_tag_iv);

		clothSizeDescriptionContentIv = (ImageView) findViewById(R.id.cloth_size_description_content_iv);
		clothTextureDescriptionContentIv = (ImageView) findViewById(R.id.cloth_texture_description_content_iv);

		femaleTagTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				femaleTagTv.setTextColor(getResources()
						.getColor(R.color.red));
				maleTagTv.setTextColor(getResources().getColor(
						R.color.text_darker_gray));

				femaleTagIv.setVisibility(View.VISIBLE);
				maleTagIv.setVisibility(View.GONE);

				// For example, tapping female shows size_female_description_pic, and tapping male
				// afterwards replaces it with size_male_description_pic.
				clothSizeDescriptionContentIv
						.setBackgroundResource(R.drawable.size_female_description_pic);
			}
		});

		maleTagTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				maleTagTv.setTextColor(getResources()
						.getColor(R.color.red));
				femaleTagTv.setTextColor(
						getResources().getColor(R.color.text_darker_gray));

				femaleTagIv.setVisibility(View.GONE);
				maleTagIv.setVisibility(View.VISIBLE);

				clothSizeDescriptionContentIv
						.setBackgroundResource(R.drawable.size_male_description_pic);
			}
		});

		// In this three-way group each handler sets all three labels and indicators, so no stale
		// selection survives. Tapping txu, for example, turns txu red, turns beixin and weiyi gray
		// and shows texture_description_2.
		beiXinTagTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				beiXinTagTv.setTextColor(getResources()
						.getColor(R.color.red));
				txuTagTv.setTextColor(
						getResources().getColor(R.color.text_darker_gray));
				weiYiTagTv.setTextColor(
						getResources().getColor(R.color.text_darker_gray));

				beiXinTagIv.setVisibility(View.VISIBLE);
				txuTagIv.setVisibility(View.GONE);
				weiYiTagIv.setVisibility(View.GONE);

				clothTextureDescriptionContentIv
						.setBackgroundResource(R.drawable.texture_description_1);

			}
		});

		txuTagTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				txuTagTv.setTextColor(getResources()
						.getColor(R.color.red));
				beiXinTagTv.setTextColor(
						getResources().getColor(R.color.text_darker_gray));
				weiYiTagTv.setTextColor(
						getResources().getColor(R.color.text_darker_gray));

				beiXinTagIv.setVisibility(View.GONE);
				txuTagIv.setVisibility(View.VISIBLE);
				weiYiTagIv.setVisibility(View.GONE);

				clothTextureDescriptionContentIv
						.setBackgroundResource(R.drawable.texture_description_2);
			}
		});

		weiYiTagTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				weiYiTagTv.setTextColor(getResources()
						.getColor(R.color.red));
				txuTagTv.setTextColor(
						getResources().getColor(R.color.text_darker_gray));
				beiXinTagTv.setTextColor(
						getResources().getColor(R.color.text_darker_gray));

				beiXinTagIv.setVisibility(View.GONE);
				txuTagIv.setVisibility(View.GONE);
				weiYiTagIv.setVisibility(View.VISIBLE);

				clothTextureDescriptionContentIv
						.setBackgroundResource(R.drawable.texture_description_3);

			}
		});

		// Here the back view is cast to Button, so the layout's back_btn must be a Button or a
		// subclass of it.
		Button btn = (Button) findViewById(R.id.back_btn);

		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// These calls only ask the runtime to collect garbage and run pending finalizers, and the
		// runtime may ignore the request.
		System.gc();
		System.runFinalization();
	}
}
