/*
 * Full-screen popup offering camera, album and cancel buttons. The camera and album buttons share
 * the caller's listener, which must tell them apart by view id, while cancel only dismisses the
 * popup.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.gallabex.client.R;

public class SelectPicPopup extends PopupWindow {

    private View contentView;
    private Button cameraButton;
    private Button albumButton;
    private Button cancelButton;

    public SelectPicPopup(Context context, View.OnClickListener onClickListener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_select_pic, null);

        cameraButton = (Button) contentView.findViewById(R.id.camera);
        albumButton = (Button) contentView.findViewById(R.id.ablum);
        cancelButton = (Button) contentView.findViewById(R.id.cancle);
        cancelButton.setOnClickListener(new PopupCancelClickListener(this));
        cameraButton.setOnClickListener(onClickListener);
        albumButton.setOnClickListener(onClickListener);

        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so that the popup receives key input, including the back key.
        setFocusable(true);

        // PopupWindow handles back-key and outside-touch dismissal through its background, so an
        // empty BitmapDrawable is set.
        setBackgroundDrawable(new BitmapDrawable());

    }

}
