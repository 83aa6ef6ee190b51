package com.normevik.funnyad;

public final class R {
    public static final class styleable {
        public static final int[] attrSet0 = {2130968624, 2130968625, 2130968626, 2130968704, 2130968705, 2130968706,
                2130968707, 2130968708, 2130968709, 2130968732, 2130968752, 2130968753, 2130968764, 2130968819,
                2130968821, 2130968846, 2130968847, 2130968848, 2130968855, 2130968861, 2130968940, 2130968990,
                2130969006, 2130969010, 2130969011, 2130969085, 2130969088, 2130969132, 2130969143};
        public static final int[] attrSet1 = {16842931};
        public static final int[] attrSet10 = {16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582,
                2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590,
                2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599,
                2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607,
                2130968608, 2130968611, 2130968615, 2130968616, 2130968617, 2130968618, 2130968623, 2130968638,
                2130968641, 2130968642, 2130968643, 2130968644, 2130968645, 2130968649, 2130968650, 2130968663,
                2130968664, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684,
                2130968685, 2130968687, 2130968716, 2130968750, 2130968751, 2130968754, 2130968756, 2130968759,
                2130968760, 2130968761, 2130968762, 2130968763, 2130968846, 2130968853, 2130968929, 2130968930,
                2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968939, 2130968997,
                2130968998, 2130968999, 2130969005, 2130969007, 2130969014, 2130969016, 2130969017, 2130969018,
                2130969043, 2130969044, 2130969045, 2130969046, 2130969058, 2130969059, 2130969092, 2130969114,
                2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969123,
                2130969145, 2130969146, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187,
                2130969188, 2130969189, 2130969190, 2130969191};
        public static final int[] attrSet11 = {2130968619};
        public static final int[] attrSet12 = {16843071, 16843072, 2130968653, 2130968654, 2130968655, 2130968656, 2130968657,
                2130968658, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714};
        public static final int[] attrSet13 = {16843173, 16843551, 2130968620};
        public static final int[] attrSet14 = {16843015, 2130968651, 2130968652};
        public static final int[] attrSet15 = {2130968621, 2130968622, 2130968629, 2130968677, 2130968757, 2130968815,
                2130969057, 2130969125};
        public static final int[] attrSet16 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968753, 2130968755,
                2130968944, 2130969050};
        public static final int[] attrSet17 = {16842931, 16842996, 16842997, 16843137};
        public static final int[] attrSet18 = {16843436, 16843437};
        public static final int[] attrSet19 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        public static final int[] attrSet2 = {16843071};
        public static final int[] attrSet20 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
                16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968609, 2130968610, 2130969049};
        public static final int[] attrSet21 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969008,
                2130969083};
        public static final int[] attrSet22 = {16843126, 16843465, 2130968991};
        public static final int[] attrSet23 = {2130969076};
        public static final int[] attrSet24 = {2130968992, 2130968995};
        public static final int[] attrSet25 = {16842970, 16843039, 16843296, 16843364, 2130968671, 2130968700, 2130968748,
                2130968817, 2130968849, 2130968865, 2130969012, 2130969013, 2130969041, 2130969042, 2130969084,
                2130969089, 2130969173};
        public static final int[] attrSet26 = {16842930, 16843126, 16843131, 16843362, 2130969006};
        public static final int[] attrSet27 = {16843044, 16843045, 16843074, 2130969051, 2130969060, 2130969090, 2130969091,
                2130969093, 2130969126, 2130969127, 2130969128, 2130969148, 2130969149, 2130969150};
        public static final int[] attrSet28 = {16842901, 16842902, 16842903, 16842904, 16842906, 16843105, 16843106, 16843107,
                16843108, 2130969113};
        public static final int[] attrSet29 = {16842927, 16843072, 2130968646, 2130968673, 2130968674, 2130968704, 2130968705,
                2130968706, 2130968707, 2130968708, 2130968709, 2130968940, 2130968941, 2130968943, 2130968988,
                2130968989, 2130969006, 2130969085, 2130969086, 2130969087, 2130969132, 2130969134, 2130969135,
                2130969136, 2130969137, 2130969138, 2130969139, 2130969141, 2130969142};
        public static final int[] attrSet3 = {2130968624, 2130968625, 2130968672, 2130968819, 2130969088, 2130969143};
        public static final int[] attrSet30 = {16842752, 16842970, 2130968993, 2130968994, 2130969124};
        public static final int[] attrSet31 = {16842964, 2130968627, 2130968628};
        public static final int[] attrSet32 = {16842960, 16842994, 16842995};
        public static final int[] attrSet4 = {2130968768, 2130968856};
        public static final int[] attrSet5 = {16842994, 2130968647, 2130968931, 2130968932, 2130968987, 2130969052, 2130969054};
        public static final int[] attrSet6 = {16843033, 2130969074};
        public static final int[] attrSet7 = {16843074, 2130969129, 2130969130, 2130969131};
        public static final int[] attrSet8 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        public static final int[] attrSet9 = {16842804, 2130969113};
    }

    public static final class string {
    }

    public static final class anim {
    }

    public static final class layout {
        public static final int funny_ad = 2131427472;
    }

    public static final class id {
        public static final int ad_background = 2131296289;
        public static final int ad_container = 2131296525;
        public static final int close_button = 2131296609;
        public static final int particles = 2131296860;
    }

    public static final class style {
    }

    public static final class integer {
    }

    public static final class dimen {
    }

    public static final class attr {
    }

    public static final class drawable {
        public static final int drawableRes0 = 2131231899;
        public static final int drawableRes1 = 2131231900;
        public static final int drawableRes10 = 2131231909;
        public static final int drawableRes11 = 2131231910;
        public static final int drawableRes12 = 2131231911;
        public static final int drawableRes13 = 2131231912;
        public static final int drawableRes14 = 2131231913;
        public static final int drawableRes15 = 2131231914;
        public static final int drawableRes16 = 2131231915;
        public static final int drawableRes17 = 2131231916;
        public static final int drawableRes18 = 2131231917;
        public static final int drawableRes19 = 2131231918;
        public static final int drawableRes2 = 2131231901;
        public static final int drawableRes20 = 2131231919;
        public static final int drawableRes21 = 2131231920;
        public static final int drawableRes3 = 2131231902;
        public static final int drawableRes4 = 2131231903;
        public static final int drawableRes5 = 2131231904;
        public static final int drawableRes6 = 2131231905;
        public static final int drawableRes7 = 2131231906;
        public static final int drawableRes8 = 2131231907;
        public static final int drawableRes9 = 2131231908;
    }

    public static final class bool {
    }

    public static final class color {
    }
}
