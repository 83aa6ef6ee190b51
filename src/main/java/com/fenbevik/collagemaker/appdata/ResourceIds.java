/*
 * Static constants: storage paths, device model lists, colour strings and drawable resource id
 * tables. All are built when the class first loads.
 */
package com.fenbevik.collagemaker.appdata;

import android.os.Environment;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;

public final class ResourceIds {

    /**
     * Resolved once from the external storage directory at class load and never refreshed.
     */
    public static final String cameraDirectory = Environment.getExternalStorageDirectory() + "/DCIM/Camera";

    /**
     * Both paths read string resources through CollageMakerApplication.getContext() during class
     * loading, so the application context must already exist when this class is first used.
     */
    public static final String instagramPath = "/" + CollageMakerApplication.getContext().getString(R.string.login_instagram);
    public static final String facebookPath = "/" + CollageMakerApplication.getContext().getString(R.string.login_facebook);
    /**
     * Fixed model-name lists, while noModels is an empty array of the same type.
     */
    public static final String[] lgDeviceModels = {"LG-E405", "LG-E405f", "LG-E400", "LG-E400f", "LG-L38C", "LGL35G"};
    public static final String[] otherDeviceModels = {
            "ASUS_Z00",
            "Redmi Note 3",
            "Redmi Note 2",
            "HTC_E9pw",
            "E5653", "E5603",
            "Mi-4c"
    };
    public static final String[] noModels = {};
    /**
     * Opaque colours in #RRGGBB form, as accepted by Color.parseColor. After the first run, which
     * goes from white to black, they come in short runs that go from light to dark.
     */
    public static final String[] colorPalette = new String[]{
            "#ffffff",
            "#bbbbbb",
            "#4e4e4e",
            "#212121",
            "#000000",
            "#ffd7cd",
            "#f9ab9d",
            "#ec5c60",
            "#cb3243",
            "#cd181f",
            "#ff0000",
            "#fff2ca",
            "#fde472",
            "#f3af59",
            "#fc7f3d",
            "#ed3f0f",
            "#fff1f1",
            "#ffe1e4",
            "#ffa4b9",
            "#ff679f",
            "#fb2c78",
            "#e7d5e7",
            "#d3a6d8",
            "#ba66af",
            "#a53b8e",
            "#65218c",
            "#99d2f9",
            "#81adea",
            "#2961a9",
            "#0e2e89",
            "#171982",
            "#a5e7f6",
            "#7ce3ff",
            "#00b0d0",
            "#058bc0",
            "#08447e",
            "#deeee9",
            "#b3d0c5",
            "#4daf9d",
            "#21887c",
            "#0f664e",
            "#d3e5a6",
            "#aace87",
            "#a3af38",
            "#6d822b",
            "#366131",
            "#e4d9c0",
            "#d6c392",
            "#a3815a",
            "#72462f",
            "#3e3129"
    };

    /**
     * Colours in #AARRGGBB form, where the leading byte is alpha: 0x26 is about 15% opacity and
     * 0x1E about 12%. The last entry is black at 0x4D, about 30%.
     */
    public static final String[] overlayColors = new String[]{
            "#26F97373",
            "#26F439A9",
            "#260392D5",
            "#26046DC1",
            "#1EEFD120",
            "#26FFB217",
            "#26E33900",
            "#26F46900",
            "#1E00C784",
            "#264B9711",
            "#26C77750",
            "#1EB66A21",
            "#265E5E5E",
            "#47755B98",
            "#26AA4EFF",
            "#26FE4DDD",
            "#263937FE",
            "#26FFA099",
            "#26FF1B84",
            "#26AF3B0A",
            "#26902357",
            "#26560A65",
            "#1EE61515",
            "#26E65501",
            "#1A0CC4B1",
            "#260BA7F1",
            "#26083FC2",
            "#260C7DFA",
            "#26353535",
            "#4D000000"
    };

    /**
     * Boxed Integer array of 30 ids in order, so index i holds hair(i+1).
     */
    public static final Integer[] hairDrawables = {
            R.drawable.hair01,
            R.drawable.hair02,
            R.drawable.hair03,
            R.drawable.hair04,
            R.drawable.hair05,
            R.drawable.hair06,
            R.drawable.hair07,
            R.drawable.hair08,
            R.drawable.hair09,
            R.drawable.hair10,
            R.drawable.hair11,
            R.drawable.hair12,
            R.drawable.hair13,
            R.drawable.hair14,
            R.drawable.hair15,
            R.drawable.hair16,
            R.drawable.hair17,
            R.drawable.hair18,
            R.drawable.hair19,
            R.drawable.hair20,
            R.drawable.hair21,
            R.drawable.hair22,
            R.drawable.hair23,
            R.drawable.hair24,
            R.drawable.hair25,
            R.drawable.hair26,
            R.drawable.hair27,
            R.drawable.hair28,
            R.drawable.hair29,
            R.drawable.hair30,
    };

    /**
     * The -1 at index 0 is not a resource id. It shifts each mask_shape01_NN drawable to index NN,
     * so index 3 holds mask_shape01_03.
     */
    public static final int[] maskShapeDrawables = {
            -1,
            R.drawable.mask_shape01_01,
            R.drawable.mask_shape01_02,
            R.drawable.mask_shape01_03,
            R.drawable.mask_shape01_04,
            R.drawable.mask_shape01_05,
            R.drawable.mask_shape01_06,
            R.drawable.mask_shape01_07,
            R.drawable.mask_shape01_08,
            R.drawable.mask_shape01_09,
            R.drawable.mask_shape01_10,
            R.drawable.mask_shape01_11,
            R.drawable.mask_shape01_12,
            R.drawable.mask_shape01_13,
            R.drawable.mask_shape01_14
    };

}
