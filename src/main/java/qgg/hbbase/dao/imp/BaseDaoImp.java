/*
 * Every method goes through the session bound to the running transaction, so each needs a
 * transaction in progress when it is called.
 */
package qgg.hbbase.dao.imp;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;

import qgg.hbbase.dao.BaseDao;

/**
 * Hibernate DAO for the entity class that the subclass names as its type argument,
 * working on the current session of the transaction.
 */
public class BaseDaoImp<T> implements BaseDao<T> {
    @Resource
    private SessionFactory sessionFactory;

    /**
     * Read once from the declared superclass of the runtime class, so a subclass must extend this
     * with a concrete type argument. A raw subclass or a direct BaseDaoImp instance fails this
     * cast at construction.
     */
    @SuppressWarnings("unchecked")
    private final Class<T> entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
            .getActualTypeArguments()[0];

    private Session getSession() {
        return sessionFactory.getCurrentSession();
    }

    @SuppressWarnings("deprecation")
    protected Criteria getCriteria() {
        return getSession().createCriteria(entityClass);
    }

    @Override
    public Serializable save(T entity) {
        // Returns the identifier Hibernate generated, here the UUID string.
        return getSession().save(entity);
    }

    @Override
    public void persist(T entity) {
        getSession().persist(entity);
    }

    @Override
    public void update(T entity) {
        getSession().update(entity);
    }

    @Override
    public void remove(T entity) {
        getSession().delete(entity);
    }

    @Override
    public T findById(String id) {
        // Returns null when no row has this id.
        return getSession().get(entityClass, id);
    }

    @Override
    public List<T> queryAll() {
        // HQL naming the entity by its fully qualified class name, with no ordering.
        return getSession().createQuery("from " + entityClass.getName(), entityClass).list();
    }
}
