/*
 * Pairs program metadata with the user's entitlement, published together through
 * TveViewModel.programInfo.
 */
package com.cylara.news.tve

import com.cylara.cpc.core.entitledmetadata.CloudPathProgramMetadata
import com.cylara.cpc.core.entitledmetadata.CloudPathUserEntitlement

class ProgramInfo(val programMetadata: CloudPathProgramMetadata, val userEntitlement: CloudPathUserEntitlement)
