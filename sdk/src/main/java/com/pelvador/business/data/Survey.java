package com.pelvador.business.data;

import java.io.Serializable;

/**
 * 问卷信息. The result type of SurveyDataSource.getSurveyInfo; no member of it is read yet.
 */
public class Survey implements Serializable {
}
