/*
 * Keeps one process-wide map from key to a list of PublishSubjects: register appends a new subject
 * under a key, emit passes an event to each subject listed under that key, and unregister removes
 * one subject, dropping the key once its list is empty. Keys are matched by equals, so a post key
 * must equal the registering key.
 */
package com.welnetec.clearpro.listener;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SubjectRegistry {
    private static SubjectRegistry instance;
    private ConcurrentHashMap<Object, List<Subject>> subjectsByKey;

    private SubjectRegistry() {
        subjectsByKey = new ConcurrentHashMap<>();
    }

    public static synchronized SubjectRegistry getInstance() {
        if (instance == null) {
            instance = new SubjectRegistry();
        }
        return instance;
    }

    public <T> Observable<T> register(Object key) {
        List<Subject> subjectsForKey = subjectsByKey.get(key);
        if (subjectsForKey == null) {
            subjectsForKey = new ArrayList<>();
            subjectsByKey.put(key, subjectsForKey);
        }
        // Each call gets its own PublishSubject, so an observer sees only events emitted after it
        // subscribes.
        PublishSubject<T> subject = PublishSubject.create();
        subjectsForKey.add(subject);
        return subject;
    }

    public SubjectRegistry unregister(Object key, Observable<?> subject) {
        if (subject == null) {
            // A null subject is ignored, and both paths return the singleton.
            return getInstance();
        }

        List<Subject> subjects = subjectsByKey.get(key);
        if (subjects != null) {
            subjects.remove(subject);
            if (isNullOrEmpty(subjects)) {
                subjectsByKey.remove(key);
            }
        }
        return getInstance();
    }

    public void emit(Object key, Object event) {
        // The lock stops emits from overlapping each other, and onNext runs on the caller's thread
        // before any observeOn hop.
        synchronized (subjectsByKey) {
            List<Subject> subjects = subjectsByKey.get(key);
            if (isNullOrEmpty(subjects)) {
                return;
            }
            for (Subject subject : subjects) {
                subject.onNext(event);
            }
        }
    }

    public static boolean isNullOrEmpty(Collection<Subject> maybeEmpty) {
        return null == maybeEmpty || maybeEmpty.isEmpty();
    }
}
