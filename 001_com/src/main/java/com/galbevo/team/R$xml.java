/*
 * Maps seven named XML resources to int identifiers as compile-time constants, ascending from
 * 2132148225 in sorted-name order with gaps; the private constructor prevents instances.
 */
package com.galbevo.team;

public final class R$xml {
  public static final int file_paths = 2132148225;

  public static final int provider_paths = 2132148229;

  public static final int standalone_badge = 2132148231;

  public static final int standalone_badge_gravity_bottom_end = 2132148232;

  public static final int standalone_badge_gravity_bottom_start = 2132148233;

  public static final int standalone_badge_gravity_top_start = 2132148234;

  public static final int standalone_badge_offset = 2132148235;

  private R$xml() {}
}
