/*
 * Groups integer resource identifiers by kind into nested holder classes, plus int arrays and
 * small int values under Styleables. Fields given an inline literal are compile-time constants,
 * which the compiler copies into every class that reads them, so changing one means rebuilding
 * those classes. Fields assigned in a static block are blank finals read at run time, and they
 * cannot be used as switch case labels. Within each nested class other than Styleables no two
 * fields share a value, and most values form runs of consecutive numbers.
 */
package app.main;

public final class ResourceIds
{
  public static final class Animations {
    public static final int ANIMATION_a = 2130968581;
  }

  /**
   * The 50 constants take every value from 2130771968 (ATTR_c) to 2130772017 (ATTR_k) exactly
   * once, but name order does not follow numeric order: ATTR_A is 2130771976 while ATTR_a is
   * 2130771969.
   */
  public static final class Attributes
  {
    public static final int ATTR_A = 2130771976;
    public static final int ATTR_B = 2130771971;
    public static final int ATTR_C = 2130771998;
    public static final int ATTR_D = 2130771999;
    public static final int ATTR_E = 2130771984;
    public static final int ATTR_F = 2130771983;
    public static final int ATTR_G = 2130771982;
    public static final int ATTR_H = 2130771985;
    public static final int ATTR_I = 2130771986;
    public static final int ATTR_J = 2130772012;
    public static final int ATTR_K = 2130771994;
    public static final int ATTR_L = 2130772000;
    public static final int ATTR_M = 2130772001;
    public static final int ATTR_N = 2130771995;
    public static final int ATTR_O = 2130772013;
    public static final int ATTR_P = 2130772014;
    public static final int ATTR_Q = 2130771996;
    public static final int ATTR_R;
    public static final int ATTR_S;
    public static final int ATTR_T;
    public static final int ATTR_U;
    public static final int ATTR_V;
    public static final int ATTR_W;
    public static final int ATTR_X = 2130771981;
    public static final int ATTR_a = 2130771969;
    public static final int ATTR_b = 2130771977;
    public static final int ATTR_c;
    public static final int ATTR_d = 2130771980;
    public static final int ATTR_e = 2130771970;
    public static final int ATTR_f = 2130771979;
    public static final int ATTR_g = 2130771975;
    public static final int ATTR_h = 2130771993;
    public static final int ATTR_i = 2130772004;
    public static final int ATTR_j = 2130772016;
    public static final int ATTR_k = 2130772017;
    public static final int ATTR_l = 2130772015;
    public static final int ATTR_m = 2130771997;
    public static final int ATTR_n = 2130772005;
    public static final int ATTR_o = 2130772008;
    public static final int ATTR_p = 2130772007;
    public static final int ATTR_q = 2130772009;
    public static final int ATTR_r = 2130772006;
    public static final int ATTR_s = 2130772010;
    public static final int ATTR_t = 2130772003;
    public static final int ATTR_u = 2130772011;
    public static final int ATTR_v = 2130772002;
    public static final int ATTR_w = 2130771973;
    public static final int ATTR_x = 2130771972;
    public static final int ATTR_y = 2130771974;
    public static final int ATTR_z = 2130771978;

    static {
      // These seven fields are set here during class initialization, so unlike the rest of
      // Attributes they are not compile-time constants.
      ATTR_R = 2130771987;
      ATTR_S = 2130771988;
      ATTR_T = 2130771989;
      ATTR_U = 2130771991;
      ATTR_V = 2130771990;
      ATTR_W = 2130771992;
      ATTR_c = 2130771968;
    }
  }

  /**
   * All five fields are set in the static block, taking consecutive values from 2131361792 in
   * letter order.
   */
  public static final class Identifiers {
    public static final int IDENTIFIER_a;
    public static final int IDENTIFIER_b;
    public static final int IDENTIFIER_c;
    public static final int IDENTIFIER_d;
    public static final int IDENTIFIER_e;

    static {
      IDENTIFIER_a = 2131361792;
      IDENTIFIER_b = 2131361793;
      IDENTIFIER_c = 2131361794;
      IDENTIFIER_d = 2131361795;
      IDENTIFIER_e = 2131361796;
    }
  }

  /**
   * ID_a to ID_q take the 17 consecutive values 2131296256 to 2131296272, with ID_j, ID_k, ID_n,
   * ID_o, ID_l, ID_m, ID_p and ID_q first and ID_a to ID_i after them; ID_r and ID_s stand apart
   * at 2131296316 and 2131296317.
   */
  public static final class Ids {
    public static final int ID_a;
    public static final int ID_b;
    public static final int ID_c;
    public static final int ID_d;
    public static final int ID_e;
    public static final int ID_f;
    public static final int ID_g;
    public static final int ID_h;
    public static final int ID_i;
    public static final int ID_j = 2131296256;
    public static final int ID_k = 2131296257;
    public static final int ID_l = 2131296260;
    public static final int ID_m = 2131296261;
    public static final int ID_n = 2131296258;
    public static final int ID_o = 2131296259;
    public static final int ID_p = 2131296262;
    public static final int ID_q = 2131296263;
    public static final int ID_r = 2131296316;
    public static final int ID_s = 2131296317;

    static {
      ID_a = 2131296264;
      ID_b = 2131296265;
      ID_c = 2131296266;
      ID_d = 2131296267;
      ID_e = 2131296268;
      ID_f = 2131296269;
      ID_g = 2131296270;
      ID_h = 2131296271;
      ID_i = 2131296272;
    }
  }

  /**
   * The 17 values run without a gap from 2131099648 (COLOR_q) to 2131099664 (COLOR_m); COLOR_n to
   * COLOR_q are compile-time constants and the rest are set in the static block.
   */
  public static final class Colors {
    public static final int COLOR_a;
    public static final int COLOR_b;
    public static final int COLOR_c;
    public static final int COLOR_d;
    public static final int COLOR_e;
    public static final int COLOR_f;
    public static final int COLOR_g;
    public static final int COLOR_h;
    public static final int COLOR_i;
    public static final int COLOR_j;
    public static final int COLOR_k;
    public static final int COLOR_l;
    public static final int COLOR_m;
    public static final int COLOR_n = 2131099651;
    public static final int COLOR_o = 2131099649;
    public static final int COLOR_p = 2131099650;
    public static final int COLOR_q = 2131099648;

    static {
      COLOR_a = 2131099652;
      COLOR_b = 2131099653;
      COLOR_c = 2131099655;
      COLOR_d = 2131099654;
      COLOR_e = 2131099656;
      COLOR_f = 2131099657;
      COLOR_g = 2131099659;
      COLOR_h = 2131099660;
      COLOR_i = 2131099658;
      COLOR_j = 2131099661;
      COLOR_k = 2131099662;
      COLOR_l = 2131099663;
      COLOR_m = 2131099664;
    }
  }

  /**
   * Values come in runs: DRAWABLE_a to DRAWABLE_h are 2130837504 to 2130837511, DRAWABLE_k to
   * DRAWABLE_m are 2130837715 to 2130837717, DRAWABLE_n to DRAWABLE_r are 2130837728 to
   * 2130837732, and DRAWABLE_s to DRAWABLE_A are 2130837762 to 2130837770. DRAWABLE_i and
   * DRAWABLE_j stand alone, and only DRAWABLE_l is set in the static block.
   */
  public static final class Drawables {
    public static final int DRAWABLE_A = 2130837770;
    public static final int DRAWABLE_a = 2130837504;
    public static final int DRAWABLE_b = 2130837505;
    public static final int DRAWABLE_c = 2130837506;
    public static final int DRAWABLE_d = 2130837507;
    public static final int DRAWABLE_e = 2130837508;
    public static final int DRAWABLE_f = 2130837509;
    public static final int DRAWABLE_g = 2130837510;
    public static final int DRAWABLE_h = 2130837511;
    public static final int DRAWABLE_i = 2130837552;
    public static final int DRAWABLE_j = 2130837571;
    public static final int DRAWABLE_k = 2130837715;
    public static final int DRAWABLE_l;
    public static final int DRAWABLE_m = 2130837717;
    public static final int DRAWABLE_n = 2130837728;
    public static final int DRAWABLE_o = 2130837729;
    public static final int DRAWABLE_p = 2130837730;
    public static final int DRAWABLE_q = 2130837731;
    public static final int DRAWABLE_r = 2130837732;
    public static final int DRAWABLE_s = 2130837762;
    public static final int DRAWABLE_t = 2130837763;
    public static final int DRAWABLE_u = 2130837764;
    public static final int DRAWABLE_v = 2130837765;
    public static final int DRAWABLE_w = 2130837766;
    public static final int DRAWABLE_x = 2130837767;
    public static final int DRAWABLE_y = 2130837768;
    public static final int DRAWABLE_z = 2130837769;

    static {
      DRAWABLE_l = 2130837716;
    }
  }

  /**
   * ID2_b, ID2_n, ID2_o, ID2_a and ID2_m are 2131230720 to 2131230724. The nine fields ID2_c to
   * ID2_l, leaving out ID2_e, fill 2131231050 to 2131231058, and ID2_e stands alone at 2131230934.
   */
  public static final class Ids2 {
    public static final int ID2_a = 2131230723;
    public static final int ID2_b = 2131230720;
    public static final int ID2_c;
    public static final int ID2_d;
    public static final int ID2_e;
    public static final int ID2_f;
    public static final int ID2_g;
    public static final int ID2_h;
    public static final int ID2_i;
    public static final int ID2_j = 2131231053;
    public static final int ID2_k;
    public static final int ID2_l;
    public static final int ID2_m = 2131230724;
    public static final int ID2_n = 2131230721;
    public static final int ID2_o = 2131230722;

    static {
      ID2_c = 2131231050;
      ID2_d = 2131231051;
      ID2_e = 2131230934;
      ID2_f = 2131231057;
      ID2_g = 2131231052;
      ID2_h = 2131231054;
      ID2_i = 2131231058;
      ID2_k = 2131231056;
      ID2_l = 2131231055;
    }
  }

  /**
   * Five consecutive values from 2131427328, all set in the static block in letter order.
   */
  public static final class Layouts {
    public static final int LAYOUT_a;
    public static final int LAYOUT_b;
    public static final int LAYOUT_c;
    public static final int LAYOUT_d;
    public static final int LAYOUT_e;

    static {
      LAYOUT_a = 2131427328;
      LAYOUT_b = 2131427329;
      LAYOUT_c = 2131427330;
      LAYOUT_d = 2131427331;
      LAYOUT_e = 2131427332;
    }
  }

  /**
   * Dimens and Dimensions are separate classes whose values do not overlap; this one holds three
   * consecutive values from 2130903131.
   */
  public static final class Dimens {
    public static final int DIMEN_a;
    public static final int DIMEN_b;
    public static final int DIMEN_c;

    static {
      DIMEN_a = 2130903131;
      DIMEN_b = 2130903132;
      DIMEN_c = 2130903133;
    }
  }

  /**
   * The 16 values fill 2131165184 (DIMENSION_l) to 2131165199 (DIMENSION_a) with no gap or repeat,
   * and five of them are set in the static block.
   */
  public static final class Dimensions {
    public static final int DIMENSION_a = 2131165199;
    public static final int DIMENSION_b = 2131165195;
    public static final int DIMENSION_c;
    public static final int DIMENSION_d;
    public static final int DIMENSION_e;
    public static final int DIMENSION_f;
    public static final int DIMENSION_g = 2131165194;
    public static final int DIMENSION_h = 2131165198;
    public static final int DIMENSION_i = 2131165197;
    public static final int DIMENSION_j = 2131165196;
    public static final int DIMENSION_k = 2131165189;
    public static final int DIMENSION_l;
    public static final int DIMENSION_m = 2131165186;
    public static final int DIMENSION_n = 2131165188;
    public static final int DIMENSION_o = 2131165187;
    public static final int DIMENSION_p = 2131165185;

    static {
      DIMENSION_c = 2131165193;
      DIMENSION_d = 2131165190;
      DIMENSION_e = 2131165191;
      DIMENSION_f = 2131165192;
      DIMENSION_l = 2131165184;
    }
  }

  /**
   * Eight values from 2131034112 to 2131034119, one each; BOOLEAN_a, the lowest, is the only one
   * set in the static block.
   */
  public static final class Booleans {
    public static final int BOOLEAN_a;
    public static final int BOOLEAN_b = 2131034113;
    public static final int BOOLEAN_c = 2131034114;
    public static final int BOOLEAN_d = 2131034118;
    public static final int BOOLEAN_e = 2131034115;
    public static final int BOOLEAN_f = 2131034116;
    public static final int BOOLEAN_g = 2131034119;
    public static final int BOOLEAN_h = 2131034117;

    static {
      BOOLEAN_a = 2131034112;
    }
  }

  /**
   * Holds two kinds of members: int fields with small values from 0 to 14 that repeat across names
   * (nine of them are 0), and int arrays. Each array lists its values in ascending order, and most
   * of those values equal Attributes constants, written here as literals. Renumbering an attribute
   * therefore means editing every array that holds it by hand.
   */
  public static final class Styleables {
    public static final int STYLEABLE_A = 0;
    public static final int STYLEABLE_B = 1;
    public static final int STYLEABLE_C = 6;
    public static final int STYLEABLE_D = 5;
    public static final int STYLEABLE_E = 2;
    public static final int STYLEABLE_F = 3;
    public static final int STYLEABLE_G = 4;
    public static final int STYLEABLE_I = 0;
    public static final int STYLEABLE_K = 0;
    public static final int STYLEABLE_L = 3;
    public static final int STYLEABLE_M = 2;
    public static final int STYLEABLE_N = 1;
    public static final int STYLEABLE_O = 4;
    public static final int STYLEABLE_P = 5;
    public static final int STYLEABLE_R = 2;
    public static final int STYLEABLE_S = 1;
    public static final int STYLEABLE_T = 0;
    public static final int STYLEABLE_U = 4;
    public static final int STYLEABLE_V = 5;
    public static final int STYLEABLE_W = 8;
    public static final int STYLEABLE_X = 7;
    public static final int STYLEABLE_Y = 9;
    public static final int STYLEABLE_Z = 6;
    public static final int STYLEABLE_aa = 10;
    public static final int STYLEABLE_ab = 11;
    public static final int STYLEABLE_ac = 12;
    public static final int STYLEABLE_ad = 3;
    public static final int STYLEABLE_ae = 13;
    public static final int STYLEABLE_af = 14;
    public static final int STYLEABLE_ah = 0;
    public static final int STYLEABLE_ai = 3;
    public static final int STYLEABLE_aj = 4;
    public static final int STYLEABLE_ak = 2;
    public static final int STYLEABLE_al = 1;
    public static final int STYLEABLE_an = 0;
    public static final int STYLEABLE_ao = 1;
    public static final int STYLEABLE_ap = 2;
    public static final int STYLEABLE_aq = 4;
    public static final int STYLEABLE_ar = 3;
    public static final int STYLEABLE_as = 5;
    public static final int STYLEABLE_b = 0;
    public static final int STYLEABLE_c = 8;
    public static final int STYLEABLE_d = 11;
    public static final int STYLEABLE_e = 1;
    public static final int STYLEABLE_f = 10;
    public static final int STYLEABLE_g = 6;
    public static final int STYLEABLE_h = 4;
    public static final int STYLEABLE_i = 3;
    public static final int STYLEABLE_j = 5;
    public static final int STYLEABLE_k = 9;
    public static final int STYLEABLE_l = 7;
    public static final int STYLEABLE_m = 2;
    public static final int STYLEABLE_o = 0;
    public static final int STYLEABLE_q = 1;
    public static final int STYLEABLE_r = 0;
    public static final int STYLEABLE_s = 2;
    public static final int STYLEABLE_t = 4;
    public static final int STYLEABLE_u = 5;
    public static final int STYLEABLE_v = 6;
    public static final int STYLEABLE_w = 7;
    public static final int STYLEABLE_x = 8;
    public static final int STYLEABLE_y = 3;
    /**
     * The twelve values equal ATTR_a, ATTR_e, ATTR_B, ATTR_x, ATTR_w, ATTR_y, ATTR_g, ATTR_A,
     * ATTR_b, ATTR_z, ATTR_f and ATTR_d.
     */
    public static final int[] STYLEABLE_a =
        { 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974,
            2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980 };
    /**
     * The one value equals ATTR_c.
     */
    public static final int[] STYLEABLE_n =
        { 2130771968 };
    /**
     * The first two values are not Attributes constants; the other seven equal ATTR_h, ATTR_N,
     * ATTR_m, ATTR_C, ATTR_D, ATTR_L and ATTR_M.
     */
    public static final int[] STYLEABLE_p =
        { 16842948, 16842964, 2130771993, 2130771995, 2130771997, 2130771998, 2130771999,
            2130772000, 2130772001 };
    /**
     * 16842964 also appears in STYLEABLE_p, STYLEABLE_Q and STYLEABLE_ag; the values after it
     * equal ATTR_h, ATTR_K, ATTR_N, ATTR_Q, ATTR_v and ATTR_t.
     */
    public static final int[] STYLEABLE_z =
        { 16842964, 2130771993, 2130771994, 2130771995, 2130771996, 2130772002, 2130772003 };
    /**
     * The one value equals ATTR_X.
     */
    public static final int[] STYLEABLE_H =
        { 2130771981 };
    /**
     * One value outside Attributes, then ATTR_G, ATTR_F, ATTR_E, ATTR_H and ATTR_I.
     */
    public static final int[] STYLEABLE_J =
        { 16843037, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986 };
    /**
     * At 15 entries this is the longest array: three values outside Attributes, then ATTR_K,
     * ATTR_i, ATTR_n, ATTR_r, ATTR_p, ATTR_o, ATTR_q, ATTR_s, ATTR_u, ATTR_J, ATTR_O and ATTR_P.
     */
    public static final int[] STYLEABLE_Q =
        { 16842901, 16842904, 16842964, 2130771994, 2130772004, 2130772005, 2130772006,
            2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014 };
    /**
     * After 16842964 come ATTR_K, ATTR_l, ATTR_j and ATTR_k.
     */
    public static final int[] STYLEABLE_ag =
        { 16842964, 2130771994, 2130772015, 2130772016, 2130772017 };
    /**
     * These equal ATTR_R, ATTR_S, ATTR_T, ATTR_V, ATTR_U and ATTR_W, all of them set in the static
     * block of Attributes.
     */
    public static final int[] STYLEABLE_am =
        { 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992 };
  }
}
