/*
 * Shows a small confirmation dialog with a round icon, a "Play instant game?" prompt and a PLAY
 * button, and starts GameActivity with the stored game URL when PLAY is tapped. The inner
 * ConfirmLayout builds every view in code and exposes only a hook for the button's click listener.
 * The dialog attaches its own listener to that hook, makes the window background transparent and
 * installs the layout as its content. As a result, only the white panel and the circular icon that
 * overhangs its top edge are visible over the host screen.
 */
package com.appsflyer.adx.ads.game;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appsflyer.adx.commons.BitmapUtils;
import com.appsflyer.adx.commons.Convert;
import com.appsflyer.adx.commons.ViewUtils;

public class DialogConfirmPlayGame extends Dialog {
    /**
     * Created once in init() and used as the dialog's whole content view.
     */
    private ConfirmLayout confirmLayout;
    /**
     * Read inside the click listener when PLAY is tapped, not when the dialog is built.
     */
    private String gameUrl;

    public DialogConfirmPlayGame(@NonNull Context context, @NonNull String gameUrl) {
        super(context);

        // Must run before setContentView in init(), because Android rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.gameUrl = gameUrl;

        init();
    }

    private void init() {
        confirmLayout = new ConfirmLayout(getContext());
        confirmLayout.setOnClickPlay(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the game first, then closes the prompt, so returning from the game shows
                // the host screen without the dialog still on it.
                GameActivity.launch(getContext(), gameUrl);
                dismiss();
            }
        });
        // Removes the default dialog frame. The transparent spacer at the top of ConfirmLayout
        // then shows the underlying screen, so the upper half of the icon appears to float above
        // the white panel.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(confirmLayout);
    }

    /**
     * Stacks three layers in one RelativeLayout: a 56dp transparent spacer, a white panel placed
     * below it, and a 112dp icon centred at the top. Tracing the heights: the icon spans 0 to
     * 112dp, the spacer 0 to 56dp, and the panel starts at 56dp with 56dp of top padding, so the
     * panel's content starts at 112dp, just under the icon's bottom edge.
     */
    class ConfirmLayout extends RelativeLayout {
        private Button play;

        public ConfirmLayout(Context context) {
            super(context);

            // Half of the icon's 112dp size; used for both the spacer height and the panel's top
            // padding so the icon is split evenly across them.
            int sizeCircle = Convert.dpToPx(context, 56);

            View spacerView = new View(context);
            spacerView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, sizeCircle));
            spacerView.setBackgroundColor(Color.TRANSPARENT);
            // A generated id is required so the panel's BELOW rule can refer to this spacer.
            spacerView.setId(ViewUtils.createIdView());
            addView(spacerView);

            LinearLayout contentLayout = new LinearLayout(context);
            LayoutParams paramsContent = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            paramsContent.addRule(RelativeLayout.BELOW, spacerView.getId());
            contentLayout.setBackgroundColor(Color.WHITE);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            contentLayout.setLayoutParams(paramsContent);
            // Top padding equal to the overlap keeps the title from being drawn under the lower
            // half of the icon.
            contentLayout.setPadding(0, sizeCircle, 0, 0);
            addView(contentLayout);

            ImageView iconView = new ImageView(getContext());
            // A 112dp square with 16dp padding on each side, which leaves an 80dp area for the
            // bitmap inside the oval background.
            LayoutParams paramsIcon = new LayoutParams(Convert.dpToPx(getContext(), 112), Convert.dpToPx(getContext(), 112));
            paramsIcon.addRule(RelativeLayout.CENTER_HORIZONTAL);
            int paddingIcon = Convert.dpToPx(context, 16);
            iconView.setPadding(paddingIcon, paddingIcon, paddingIcon, paddingIcon);
            iconView.setLayoutParams(paramsIcon);
            iconView.setBackground(createBgImage());
            iconView.setId(ViewUtils.createIdView());
            iconView.setImageBitmap(getBitmapInstantIcon());
            // Added after contentLayout so RelativeLayout draws it on top of the white panel
            // instead of beneath it.
            addView(iconView);

            TextView title = new TextView(context);
            LinearLayout.LayoutParams paramsTitle = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            paramsTitle.gravity = Gravity.CENTER_HORIZONTAL;
            paramsTitle.topMargin = Convert.dpToPx(context, 16);
            title.setLayoutParams(paramsTitle);
            title.setTextColor(Color.BLACK);
            title.setText("Play instant game?");
            title.setId(ViewUtils.createIdView());
            contentLayout.addView(title);

            // Kept in a field so setOnClickPlay can attach a listener after construction. Until
            // that call the button does nothing when tapped.
            play = new Button(context);
            LinearLayout.LayoutParams paramsPlay = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            paramsPlay.leftMargin = Convert.dpToPx(context, 16);
            paramsPlay.rightMargin = Convert.dpToPx(context, 16);
            paramsPlay.topMargin = Convert.dpToPx(context, 16);
            paramsPlay.bottomMargin = Convert.dpToPx(context, 16);
            play.setLayoutParams(paramsPlay);
            play.setTextColor(Color.WHITE);
            play.setTypeface(null, Typeface.BOLD);
            play.setText("PLAY");
            play.setBackground(createBgPlayButton());
            contentLayout.addView(play);
        }

        /**
         * Replaces any listener set before. The dialog calls this once, right after constructing
         * the layout.
         */
        public void setOnClickPlay(OnClickListener listener) {
            play.setOnClickListener(listener);
        }

        /**
         * Builds the icon bitmap from an embedded string through BitmapUtils.bitmapFromBase64. A
         * new bitmap is produced on every call, and the constructor calls this once per layout.
         */
        private Bitmap getBitmapInstantIcon() {
            return BitmapUtils.bitmapFromBase64("iVBORw0KGgoAAAANSUhEUgAAAQAAAAEACAMAAABrrFhUAAAAA3NCSVQICAjb4U/gAAAACXBIWXMAAAbsAAAG7AEedTg1AAAAGXRFWHRTb2Z0d2FyZQB3d3cuaW5rc2NhcGUub3Jnm+48GgAAAnxQTFRF////7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoW7LoWAOp6ZQAAANN0Uk5TAAECAwQFBgcICQoLDA0ODxAREhMUFRYXGBkaGxwdHiAhIiMkJSYnKSorLC0uMTM0NTY3OTs8PT4/QEFCQ0RFRkhJSktMTk9QUlNUVVZZWltcXV5fYGFiY2VnaGlrbG1ub3BydHZ4ent8fX5/gYOFh4iJiouNjpCSlJaXmJmam5yen6Cho6Slp6ipqqusra+wsbS2t7i5uru8vsDCw8TFxsfJy8zNzs/Q0dPV1tfY2drb3N3e3+Dh4uPk5ebn6Orr7O3u7/Dx8vP09fb3+Pn6+/z9/rxERAcAAAWTSURBVHja5Z15V5RlGIfvGQZHGQzcsCI1pbIR3NLKdrSdbNfMNsUtzcxMM8z2SKNFsUwny4hK1JI20RZcwBR1ApwZv1DnpPeJozLN8HDeeea5rm/wu8/1DxfwvCKZ4/3TvcGv/SRLuTreKwe4JVv395IA7wpbgMOD4AI8BBfgM2ELcPJyuADz4QLsyGELEBsHF2CVsAVoyoMLUA4XYJ2wBWgdAhdgBlyAiLAFiJbABVgIF2BXgC1AfCJcgNXCFmB/PlyA2+EC1AhbgCND4QLMgguwzccWoP1KuACLhS3A7txs3h82FiA+CS5AlbAF+L1/Vh+gxliAu+ACfCRsAY5eAhdgNlyAL31sATpGwwVYKmwBfujDFiBxLVyAtcIWoLkALsC9cAE2Zvn+cMJsf1sxXICn4ALU+dkCdIbhAiwTtgA/BtkCJKbABXhD2AIcHAAXYDpcgE3CFuD4cLgAc+EC1PvZApwqgwuwXNgC/NwXLsBNcAHezvr98oHJ/kMD4QI8ABfgU2ELcGIEXIB52b9/jIkA3+awBYiNhQuwUtgC7M2DC3AbXIBqYQvQMhguwCNwAbYKW4DoSLgAC+ACNATYAsTGwwV4WdgC7AvBBZgKF2C9wAWo39xzJjvxY2DPec2NEthjIgG2AI0D2AK0lghagM4bhC2ARW+KZEQAmxJyJgSo9bMF2JnPFuDAMEELELXqWb0PPd+fsOoviTMgwHPCFsCul5W9F6AuyBZgXxFbgLZSQQsQt+xZTc8FqBS2ALa9p+C1AJEAW4DGQsv2l3orQKt1L8t7K4BNCSwjAtj3rK63Atj3V5TeClDrZwuwM8QWwKoElgEBohZ+WcJLARI2/jO9lwIsEbYAVn5czEMB6oJsASxLYJ4L0DZG0ALEpglbgEphC2Dpk6KeCRAJsAWwLoF5LECrpR9X9EqATlvfk5v4RPp804MDPCbukH8s/f0vObRfnnQigRnwfdr7G0Iu7b/RiQRmwMdpJ7AJTu0fFnMhgRnwggsJzIDgoTT3v+fWfnnYhQRmQr0LCcyACS4kMBPecSGBGTC4Pa0DzHVtvyx0IYEZkLM/nf1bA84d4G4XEpgJEQcSmAmjXUhgJlRBE5jSvw2awJSnU9+/0e/iAfZAE5hyc8r7my9zcb9sgCYwZXiqKSxxn5P7ZXmqAix2c3/wMDSBKY9SE5iS4i9Em4oc3X8NNYEp1dAEphS1QxOYsiil/a86uz/nN2gCU+6hJjDl8xT2t5S4uz9MTWDKmhQOMNPh/RcdhyYwZQ41gZ3F1whNYMqt1ASm1EITmDIiDk1gygpoAlP6tkATmDLzf/Z/FXT8AN9BE5gyiZrAlHXJE9hU1/cP7Uh6gDmu75cl0ASmBP6AJjClItn+PYXO75dtyRLYKPf3lybZ33G9+/tlLTSBKQUnut+/ArBfKqEJTPH9BE1gSjk1gSmbuk1g4xH7R8ahCUxZCU1gSr8j3eyvZuyXWdQEpjR0k8CGQPZPvvD+Y2HIflkPTWDKxZ3QBKYsveD+NZj9uc3QBKZMpyYw5QtoAlPKqAlMeR2awJTCk9AEpsw7f/8GP2i/75fz9u8IkQSYRk1gyifQBKaMOveNzUQFar+sOleAZ1n78/6CJjDlcWoCU3ZBE5hyHTWBKTXQBKZcegqawJTnoQlMyT3Qdf+WAO4A91MTmLIdmsCUsdQEprzZ5QAzgPsHRv/b/yJwv8zvksB8wP3+vdAEptxBTWDKZmgCU65IQBOYshqawJTQUWgCU2af3b89CD3AbmgCU6ZQE5hy5pNrsXLq/uIzKewZ6n5ZBk1gSp+D0ASmPPhvAivA7pevoQlMGUdNYMpb0ASmDPobmsCUBdAEpviboAlMufP0n8Xk/bIFmsCUq+IV6P3yyiL2/vwq9n4pcyOB/QOofpnR7lpQDwAAAABJRU5ErkJggg==");
        }

        /**
         * Solid green rounded rectangle. The 8dp corner radius is converted to pixels for the
         * current display density when the drawable is built.
         */
        private Drawable createBgPlayButton() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor("#5dbf2f"));
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(Convert.dpToPx(getContext(), 8));
            return drawable;
        }

        /**
         * White oval with a 1dp outline. The "#90" prefix of the stroke colour is the alpha byte,
         * so the outline is partly transparent black.
         */
        private Drawable createBgImage() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(Color.WHITE);
            drawable.setStroke(Convert.dpToPx(getContext(), 1), Color.parseColor("#90000000"));
            return drawable;
        }
    }
}
