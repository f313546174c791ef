package net.ellano.noraapp;

/**
 * Inner class that specifies all the permissions that need to be explicitly declared by the main
 * manifest of the app.
 */
public final class Manifest {
  /**
   * Permission names the app manifest must declare, each value equal to its full string.
   */
  public static final class permission {
    /**
     * Permission Name:
     * net.ellano.noraapp.permission.C2D_MESSAGE
     *
     * Permission Description:
     * net.ellano.noraapp.permission.C2D_MESSAGE
     */
    public static final String C2D_MESSAGE = "net.ellano.noraapp.permission.C2D_MESSAGE";
  }
}
