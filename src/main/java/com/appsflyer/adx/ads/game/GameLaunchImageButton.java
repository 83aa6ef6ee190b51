/*
 * An ImageView that opens DialogConfirmPlayGame for its stored game link when tapped. In XML
 * inflation, the link and an asset file name for the image come from custom-namespace attributes.
 * The code-only constructor leaves the link unset until setLinkGame is called.
 */
package com.appsflyer.adx.ads.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class GameLaunchImageButton extends ImageView {
    private String linkGame;

    public GameLaunchImageButton(Context context) {
        super(context);

        init();
    }

    public GameLaunchImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            linkGame = attrs.getAttributeValue("http://red.com/ui/scheme", "link");
            String imageData = attrs.getAttributeValue("http://red.com/ui/scheme", "image_data");

            InputStream stream = null;
            try {
                // A missing attribute or asset is caught and printed. The view then has no image
                // but is still clickable.
                stream = getContext().getAssets().open(imageData);
                Bitmap image = BitmapFactory.decodeStream(stream);
                setImageBitmap(image);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        init();
    }

    private void init() {
        setBackgroundColor(Color.TRANSPARENT);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogConfirmPlay();
            }
        });
    }

    private void showDialogConfirmPlay() {
        // Reads linkGame at tap time, so a value set later through setLinkGame takes effect.
        new DialogConfirmPlayGame(getContext(), linkGame).show();
    }

    public void setLinkGame(String linkGame) {
        this.linkGame = linkGame;
    }
}
