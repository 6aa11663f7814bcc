/*
 * Collects a service rating for one order (three rating bars, a comment and up to three photos)
 * and sends them with CommentOrderTask. The order and tech ids come from the launching intent's
 * "order_id" and "tech_id" extras and are saved and restored under the same keys. Picked photos
 * reach photoList through EvaluationPhotoPickCallback. The submit button goes through
 * EvaluationSubmitListener, which checks the ratings before calling submitEvaluation. A reply with
 * message 212 sets RESULT_OK and closes the screen.
 */
package com.gallabex.client.module.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import app.image2.ImageInfo;
import app.order.CommentOrderTask;
import app.photo.CropImagePicker;
import app.photo.ImagePicker;
import app.ui.widget.PicGridAdapter;

import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;
import com.gallabex.client.view.MyGridView;

import java.util.ArrayList;

/**
 * 评价服务
 */
public class EvaluationActivity extends BaseFragmentActivity {
	/**
	 * Caps the number of photoList entries, counting the blank slot that waits for the next pick,
	 * so once three photos are filled no blank slot is added.
	 */
	public static final int MAX_PHOTO_COUNT = 3;
	/**
	 * Raw list of ImageInfo shared with photoAdapter and the pick callback; its last entry is the
	 * slot the next picked image is written into.
	 */
	ArrayList photoList;

	private RatingBar qualityBar, attitudeBar, scheduleBar;
	/**
	 * Each text is updated by its bar's RatingChangeListener, and its string is sent as the score;
	 * EvaluationSubmitListener treats "0" as not yet rated.
	 */
	TextView qualityText, attitudeText, onTimeText;
	private MyGridView photoGrid;
	CropImagePicker photoPicker;
	PicGridAdapter photoAdapter;

	private EditText commentInput;
	private Button submitButton;
	private String orderId, techId;

	View.OnClickListener clickListener = new EvaluationShareClickListener(this);

	/**
	 * Handed to CropImagePicker in initListeners, where it receives each picked image path.
	 */
	ImagePicker.ResultCallback photoPickCallback = new EvaluationPhotoPickCallback(this);

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 212: // 评论成功
			showToast("评价成功");
			setResult(RESULT_OK);
			finish();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluation_service);
		setTitle("评价服务");
	}

	@Override
	protected void initViews() {
		qualityBar = (RatingBar) findViewById(R.id.quality_ratingbar);
		attitudeBar = (RatingBar) findViewById(R.id.attitude_ratingbar);
		scheduleBar = (RatingBar) findViewById(R.id.schedule_ratingbar);

		qualityText = (TextView) findViewById(R.id.tv_quality);
		attitudeText = (TextView) findViewById(R.id.tv_attitude);
		onTimeText = (TextView) findViewById(R.id.tv_ontime);
		commentInput = (EditText) findViewById(R.id.tv_comment_content);
		submitButton = (Button) findViewById(R.id.btn_confirm);
		photoGrid = (MyGridView) findViewById(R.id.showPhoto);
		
	}

	@Override
	protected void initData() {
		// Needs initViews to have run first, since submitButton and photoGrid are looked up there.
		submitButton.setOnClickListener(new EvaluationSubmitListener(this));
		
		photoGrid.setOnItemClickListener(new EvaluationItemClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// photoPicker is created in initListeners; any result that arrives before that only
		// reaches the superclass.
		if (photoPicker != null) {
			photoPicker.handleResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void initListeners() {
		// A fresh list always gets one blank ImageInfo, so the grid starts with a single empty
		// slot to tap.
		photoList = new ArrayList();
		if (photoList.size() < MAX_PHOTO_COUNT) {
			photoList.add(new ImageInfo());
		}

		// Without extras both ids stay null, and submitEvaluation then sends nothing.
		if (getIntent().getExtras() != null) {
			orderId = getIntent().getStringExtra("order_id");
			techId = getIntent().getStringExtra("tech_id");
		}

		photoAdapter = new PicGridAdapter(this, photoList);
		photoPicker = new CropImagePicker(this, photoPickCallback);
		photoGrid.setAdapter(photoAdapter);
		bindRatingBar(qualityBar, qualityText);
		bindRatingBar(attitudeBar, attitudeText);
		bindRatingBar(scheduleBar, onTimeText);
	}

	private void bindRatingBar(RatingBar bar, TextView text) {
		bar.setOnRatingBarChangeListener(new RatingChangeListener(this, text));
	}

	/**
	 * Called by EvaluationSubmitListener after the rating check. An empty orderId returns with no
	 * message, and an empty comment shows a toast and sends nothing. Otherwise the form carries
	 * the three rating texts as displayed and the whole photoList, including a trailing blank slot
	 * when fewer than three photos were picked. The reply comes back through handler to onMessage.
	 */
	final void submitEvaluation() {
		if (!TextUtils.isEmpty(orderId)) {
			if (TextUtils.isEmpty(commentInput.getText().toString())) {
				showToast("评论内容不能为空");
			} else {
				CommentOrderTask.CommentForm form = new CommentOrderTask.CommentForm();
				form.orderId = orderId;
				form.techId = techId;
				form.commentInfo = commentInput.getText().toString();
				form.serviceAttitude = attitudeText.getText().toString();
				form.serviceOnTime = onTimeText.getText().toString();
				form.serviceQuality = qualityText.getText().toString();
				form.imageList = photoList;
				CommentOrderTask task = new CommentOrderTask(handler);
				task.setForm(form);
				task.onMessages();
				showLoading();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys match the intent extras read in initListeners, so a restored screen submits
		// for the same order.
		if (outState != null) {
			outState.putString("order_id", orderId);
			outState.putString("tech_id", techId);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			orderId = savedInstanceState.getString("order_id");
			techId = savedInstanceState.getString("tech_id");
		}
	}

}
