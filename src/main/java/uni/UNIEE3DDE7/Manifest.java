/*
 * Declares four permission name strings as constants inside a nested permission class, each
 * holding the full permission identifier.
 */
package uni.UNIEE3DDE7;

public final class Manifest {
  public static final class permission {
    public static final String KW_SDK_BROADCAST = "uni.UNIEE3DDE7.permission.KW_SDK_BROADCAST";

    public static final String MOUNT_UNMOUNT_FILESYSTEMS = "android.permission.MOUNT_UNMOUNT_FILESYSTEMS";

    public static final String TT_PANGOLIN = "uni.UNIEE3DDE7.openadsdk.permission.TT_PANGOLIN";

    public static final String UNIEE3DDE7 = "getui.permission.GetuiService.uni.UNIEE3DDE7";
  }
}
