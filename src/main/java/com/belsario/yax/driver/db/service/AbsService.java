/*
 * Wraps a greenDAO DAO with delete, load-all and load-by-key calls. K is the entity type and T is
 * the key type, as loadAll returns List<K> and load takes a T. Subclasses assign dao before any
 * call.
 */
package com.belsario.yax.driver.db.service;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public abstract class AbsService<K, T> {
    protected AbstractDao<K, T> dao;

    public void deleteByKey(T t) {
        dao.deleteByKey(t);
    }

    public void deleteAll() {
        dao.deleteAll();
    }

    public List<K> getAll() {
        return dao.loadAll();
    }

    public K getOneByKey(T t) {
        return dao.load(t);
    }
}
