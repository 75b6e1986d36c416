/*
 * Base for models; each instance gets an ApiService from Api().instanceGson when it is
 * constructed.
 */
package com.stone.dudufreightdriver.common.base

import com.stone.dudufreightdriver.ApiService
import com.stone.dudufreightdriver.common.http.Api

open class BaseModel {

    var apiService: ApiService = Api().instanceGson
}
