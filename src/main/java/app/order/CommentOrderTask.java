/*
 * Submits an order review as a JSON body and reports the result to a Handler. Callers must call
 * setForm before onMessages, because getJsonBody reads every field of the stored CommentForm,
 * including imageList, while it builds the request. Reply handling matches the other order tasks:
 * result_code 0 sends COMMENT_SUCCESS, any other code sends the generic error with err_msg, and a
 * failed request sends an empty generic error.
 */
package app.order;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.config.ResultCodes;
import app.image2.ImageInfo;
import app.json.JsonModel;
import app.net.BaseJsonRequest;
import app.util.Base64Util;
import client.ResponseSink;
import com.gallabex.client.BaseApplication;
import parser.JsonResponseHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交评论
 */
public class CommentOrderTask extends JsonResponseHandler{
	public static final int COMMENT_SUCCESS = 0xd4;
	
	private Handler handler;
	private CommentForm form;
	public CommentOrderTask(Handler handler){
		this.handler = handler;
	}
	
	@Override
	protected void handleJson(JSONObject json, Object... args) {
		String code = JsonModel.optString("result_code", json);
		if ("0".equals(code)) {
			Message msg = handler.obtainMessage();
			msg.what = COMMENT_SUCCESS;
			handler.sendMessage(msg);
		} else {
			String errorMsg = JsonModel.optString("err_msg", json);
			Message msg = handler.obtainMessage();
			msg.what = ResultCodes.genericErrorCode;
			msg.obj = errorMsg;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onError(int errorType, String errorMsg, Object... args) {
		this.handler.sendEmptyMessage(ResultCodes.genericErrorCode);
	}
	

	public void setForm(CommentForm form) {
		this.form = form;
	}

	@Override
	public void onMessages(String... arg0) {
		// The arguments are ignored; all submitted data comes from the form set earlier.
		SubmitCommentRequest request = new SubmitCommentRequest(
				this);
		request.execute();
	}


	/**
	 * 表单数据（评论信息）
	 */
	public static class CommentForm {

		public String techId;// 技师ID
		public String orderId;// 订单号
		public String serviceQuality;// 服务质量评价
		public String serviceAttitude;// 服务态度评价
		public String serviceOnTime; // 准时上门评价
		public String commentInfo; // 留言信息
		public ArrayList imageList; // 图片集合
	}

	
	class SubmitCommentRequest extends BaseJsonRequest {

		public SubmitCommentRequest(ResponseSink sink) {
			super(sink);
		}

		@Override
		public String getBaseUrl() {
			return "https://appn.salon-api.example/userapp-web/";
		}

		@Override
		public String getPath() {
			return "user/comment_order.htm";
		}

		@Override
		public List getParams() {
			// Sends no query parameters; all data travels in the JSON body.
			return  new ArrayList();
		}

		@Override
		public JSONObject getJsonBody() {
			JSONObject json = new JSONObject();
			try {
				json.put("tech_id", form.techId);
				json.put("order_id", form.orderId);
				json.put("service_quality", form.serviceQuality);
				json.put("service_attitude", form.serviceAttitude);
				json.put("service_ontime", form.serviceOnTime);
				json.put("comment_info", form.commentInfo);
				json.put("comment_type", "1");
				json.put("token", BaseApplication.getInstance().userInfo.token);

				// Counts only the images actually appended, so a comma goes only between entries:
				// for URLs a, empty and b, the empty one is skipped and url_list becomes the
				// encoded a, a comma, then the encoded b.
				int i = 0;

				StringBuffer tempBuffer = new StringBuffer();
				String imgUrl = null;

				Iterator iterator = form.imageList.iterator();

				// 图片地址编码后以逗号拼接
				while (iterator.hasNext()) {
					ImageInfo imageInfo = (ImageInfo) iterator
							.next();

					if (!TextUtils.isEmpty(imageInfo.imageUrl)) {

						try {
							imgUrl = Base64Util.encode(imageInfo.imageUrl);

							i++;
							if (i != 1) {
								tempBuffer.append(",");
							}
							tempBuffer.append(imgUrl);

						} catch (IOException e) {
							// An image whose encoding throws is left out and does not advance the
							// counter, so the separators stay correct.
							e.printStackTrace();
						}
					}
				}
				json.put("url_list", tempBuffer.toString());

			} catch (JSONException e) {
				// On a JSONException the object built so far is still returned, possibly without
				// url_list.
				e.printStackTrace();
			}

			return json;

		}

	}

}
