/*
 * Generic save, update, delete and lookup operations for one entity type, keyed by string ids.
 */
package qgg.hbbase.dao;

import java.io.Serializable;
import java.util.List;

public interface BaseDao<T> {
    Serializable save(T entity);

    void persist(T entity);

    void update(T entity);

    void remove(T entity);

    T findById(String id);

    List<T> queryAll();
}
