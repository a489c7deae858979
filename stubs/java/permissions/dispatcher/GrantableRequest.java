/*
 * Stand-in for PermissionsDispatcher's permissions.dispatcher.GrantableRequest. The library is not
 * served here. The app's permission helpers park a call behind a permission request in an object
 * of this type and run it with grant() once the permission is granted. grant() is the only member
 * they call.
 */
package permissions.dispatcher;

/**
 * Lacks the library's PermissionRequest methods proceed() and cancel().
 */
public interface GrantableRequest {

    /**
     * Runs the call that waited for the permission.
     */
    void grant();
}
