package com.pelvador.business;

/**
 * Role conversions for messages of the H5 (new) room. The mapping is the one ChatServer uses.
 */
public class H5MessageChange {

    /**
     * "1"/"host" gives "host", "2"/"user" "user", "3"/"assistant" "assistant", "4"/"guest"
     * "guest", anything else "".
     */
    public static String changeRoleNameToRole(String roleName) {
        return ChatServer.changeRoleNameToRole(roleName);
    }
}
