package com.belravia.network;

import net.minecraft.class_2350;

/**
 * Interfaz para entidades que tienen conexiones que pueden ser desconectadas.
 */
public interface DisconnectableComponent {
    /**
     * Verifica si una dirección específica está desconectada.
     * 
     * @param dir La dirección a comprobar.
     * @return true si la dirección está desconectada.
     */
    boolean isDisconnected(class_2350 dir);

    /**
     * Establece el estado de desconexión para una dirección.
     * 
     * @param dir          La dirección.
     * @param disconnected Estado de desconexión.
     */
    void setDisconnected(class_2350 dir, boolean disconnected);

    /**
     * Alterna el estado de conexión de una dirección.
     * 
     * @param dir La dirección.
     * @return El nuevo estado de desconexión.
     */
    default boolean toggleConnection(class_2350 dir) {
        // The new state is the inverse of the current one and is stored before it is returned, so
        // the return value matches what isDisconnected reports afterwards.
        boolean next = !isDisconnected(dir);
        setDisconnected(dir, next);
        return next;
    }
}
