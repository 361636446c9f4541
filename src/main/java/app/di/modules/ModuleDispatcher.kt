/*
 * Implements one Invokable whose behaviour is fixed by the integer case. Most cases take a
 * ModuleDefinition and append one repository, store, view model or service type to its
 * secondaryTypes. Two cases take a ReportSession and register whole groups of definitions, and the
 * rest cast their argument and return a derived value or delegate to another call. Case 15 builds
 * new instances of this class and passes them to FileUtils.applyOptions, so the type-appending
 * cases run on the definitions it has just created. Registration and type-appending cases return
 * Unit.
 */
package app.di.modules

import branches.BranchNode
import building.RequestBuilder
import checking.LinkChecker
import com.cynero.domain.models.LanguageModel
import configs.ConfigFunction
import conversion.ResultConverter
import data.ImageRepository
import data.LocalRepository
import data.MainViewModel
import data.ProgressSourceProvider
import data.SyncRepository
import definitions.ModuleBinding
import definitions.ModuleDefinition
import definitions.ScopeKind
import drawing.DrawingScope
import events.EventTarget
import extraction.MediaExtractor
import factories.FactoryFunction
import fetching.PageFetcher
import files.FileUtils
import formatting.NameFormatter
import functions.Invokable
import handling.ResponseHandler
import impl.BookmarkRepositoryImpl
import impl.FileRepositoryImpl
import impl.HistoryRepositoryImpl
import impl.LanguageRepositoryImpl
import impl.LinkRepositoryImpl
import impl.QueueRepositoryImpl
import impl.SessionRepositoryImpl
import impl.SettingsRepositoryImpl
import impl.TaskRepositoryImpl
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.HttpClientJvmKt
import io.ktor.client.HttpClientKt
import io.ktor.client.engine.HttpClientEngineConfig
import iterators.IteratorUtil
import loading.ContentLoader
import mappers.EventMapper
import network.NetworkService
import nodes.Node
import processing.ContentProcessor
import providing.SourceProvider
import reading.MetadataReader
import registrations.ModuleRegistration
import resolving.LinkResolver
import scopes.RootScope
import app.session.ReportSession
import stores.ProgressStore
import suppliers.Suppliers
import v4.BookmarkRepository
import v4.FileRepository
import v4.HistoryRepository
import v4.LanguageRepository
import v4.LinkRepository
import v4.QueueRepository
import v4.SessionRepository
import v4.SettingsRepository
import v4.TaskRepository
import validation.LinkValidator
import writing.MetadataWriter

// Shared lambda bodies, selected by the index given at construction.
class ModuleDispatcher(val case: Int) : Invokable {
    /**
     * Most branches cast p1 before doing anything else, so an argument of the wrong type throws
     * before any side effect.
     */
    override fun invoke(p1: Any?): Any? {
        when (case) {
            0 -> {
                val global = p1 as ModuleDefinition
                // Appending instead of replacing keeps any secondary types already on the
                // definition. Cases 1 to 6, 14 and 16 to 23 follow the same pattern, each adding
                // one type.
                global.secondaryTypes = global.secondaryTypes + LocalRepository::class
                return Unit
            }
            1 -> {
                val global = p1 as ModuleDefinition
                global.secondaryTypes = global.secondaryTypes + ImageRepository::class
                return Unit
            }
            2 -> {
                val global = p1 as ModuleDefinition
                global.secondaryTypes = global.secondaryTypes + ProgressSourceProvider::class
                return Unit
            }
            3 -> {
                val global = p1 as ModuleDefinition
                global.secondaryTypes = global.secondaryTypes + ProgressStore::class
                return Unit
            }
            4 -> {
                val global = p1 as ModuleDefinition
                global.secondaryTypes = global.secondaryTypes + MainViewModel::class
                return Unit
            }
            5 -> {
                val global = p1 as ModuleDefinition
                global.secondaryTypes = global.secondaryTypes + NetworkService::class
                return Unit
            }
            6 -> {
                val global = p1 as ModuleDefinition
                global.secondaryTypes = global.secondaryTypes + SyncRepository::class
                return Unit
            }
            // Returns whatever EventMapper.map gives for the event target.
            7 -> return EventMapper.map(p1 as EventTarget)
            8 -> {
                val global = p1 as ReportSession
                // Registers fourteen factory definitions, all under RootScope.qualifier, each
                // built by a ConfigFunction or FactoryFunction whose index picks the creation
                // code. Unlike case 15, no options are applied here, so none of them gets
                // secondary types.
                global.register(ModuleRegistration(ModuleDefinition(RootScope.qualifier, ContentLoader::class, ConfigFunction(29), ScopeKind.Factory)))
                global.register(ModuleRegistration(ModuleDefinition(RootScope.qualifier, LinkResolver::class, FactoryFunction(0), ScopeKind.Factory)))
                global.register(ModuleRegistration(ModuleDefinition(RootScope.qualifier, MediaExtractor::class, FactoryFunction(1), ScopeKind.Factory)))
                global.register(ModuleRegistration(ModuleDefinition(RootScope.qualifier, PageFetcher::class, FactoryFunction(2), ScopeKind.Factory)))
                global.register(ModuleRegistration(ModuleDefinition(RootScope.qualifier, ResultConverter::class, FactoryFunction(3), ScopeKind.Factory)))
                global.register(ModuleRegistration(ModuleDefinition(RootScope.qualifier, LinkValidator::class, FactoryFunction(4), ScopeKind.Factory)))
                global.register(ModuleRegistration(ModuleDefinition(RootScope.qualifier, NameFormatter::class, FactoryFunction(5), ScopeKind.Factory)))
                global.register(ModuleRegistration(ModuleDefinition(RootScope.qualifier, RequestBuilder::class, FactoryFunction(6), ScopeKind.Factory)))
                global.register(ModuleRegistration(ModuleDefinition(RootScope.qualifier, ResponseHandler::class, FactoryFunction(7), ScopeKind.Factory)))
                global.register(ModuleRegistration(ModuleDefinition(RootScope.qualifier, SourceProvider::class, ConfigFunction(24), ScopeKind.Factory)))
                global.register(ModuleRegistration(ModuleDefinition(RootScope.qualifier, ContentProcessor::class, ConfigFunction(25), ScopeKind.Factory)))
                global.register(ModuleRegistration(ModuleDefinition(RootScope.qualifier, MetadataReader::class, ConfigFunction(26), ScopeKind.Factory)))
                global.register(ModuleRegistration(ModuleDefinition(RootScope.qualifier, MetadataWriter::class, ConfigFunction(27), ScopeKind.Factory)))
                global.register(ModuleRegistration(ModuleDefinition(RootScope.qualifier, LinkChecker::class, ConfigFunction(28), ScopeKind.Factory)))
                return Unit
            }
            // Ignores p1 and returns whatever Suppliers.defaultSupplier yields on this call.
            9 -> return Suppliers.defaultSupplier.invoke()
            // Null predicate: true only for a null argument.
            10 -> return p1 == null
            // A BranchNode comes back unchanged, while any other Node or null gives null. A
            // non-null value that is not a Node still fails the first cast.
            11 -> return (p1 as Node?) as? BranchNode
            // The cast is to a non-null type, so null throws instead of being hashed.
            12 -> return (p1 as LanguageModel).hashCode()
            13 -> {
                // Only checks the type; the value is discarded and Unit returned, so a null or
                // non-Boolean argument throws.
                p1 as Boolean
                return Unit
            }
            14 -> {
                val global = p1 as ModuleDefinition
                // Case 15 also reaches this branch for LanguageRepositoryImpl, because index 14
                // lies outside the 16 to 23 run used for the other repositories.
                global.secondaryTypes = global.secondaryTypes + LanguageRepository::class
                return Unit
            }
            15 -> {
                val global = p1 as ReportSession
                // Each block below pairs a definition with the dispatcher whose case adds its
                // interface type: 16 to 23 in order, then 14 for the language repository.
                val internal = ModuleDispatcher(16)
                val scopeKind = ScopeKind.Factory
                // Each factory definition is wrapped in a ModuleRegistration and registered with
                // the session before its options are applied.
                val singleOfDef = ModuleDefinition(RootScope.qualifier, LinkRepositoryImpl::class, FactoryFunction(10), scopeKind)
                val scoped = ModuleRegistration(singleOfDef)
                global.register(scoped)
                FileUtils.applyOptions(ModuleBinding(global, scoped), internal)
                val internal2 = ModuleDispatcher(17)
                val scopeKind2 = ScopeKind.Factory
                val singleOfDef2 = ModuleDefinition(RootScope.qualifier, FileRepositoryImpl::class, FactoryFunction(11), scopeKind2)
                val scoped2 = ModuleRegistration(singleOfDef2)
                global.register(scoped2)
                FileUtils.applyOptions(ModuleBinding(global, scoped2), internal2)
                val internal3 = ModuleDispatcher(18)
                val scopeKind3 = ScopeKind.Factory
                val singleOfDef3 = ModuleDefinition(RootScope.qualifier, HistoryRepositoryImpl::class, FactoryFunction(12), scopeKind3)
                val scoped3 = ModuleRegistration(singleOfDef3)
                global.register(scoped3)
                FileUtils.applyOptions(ModuleBinding(global, scoped3), internal3)
                val internal4 = ModuleDispatcher(19)
                val scopeKind4 = ScopeKind.Factory
                val singleOfDef4 = ModuleDefinition(RootScope.qualifier, QueueRepositoryImpl::class, FactoryFunction(13), scopeKind4)
                val scoped4 = ModuleRegistration(singleOfDef4)
                global.register(scoped4)
                FileUtils.applyOptions(ModuleBinding(global, scoped4), internal4)
                val internal5 = ModuleDispatcher(20)
                val scopeKind5 = ScopeKind.Factory
                val singleOfDef5 = ModuleDefinition(RootScope.qualifier, BookmarkRepositoryImpl::class, FactoryFunction(14), scopeKind5)
                val scoped5 = ModuleRegistration(singleOfDef5)
                global.register(scoped5)
                FileUtils.applyOptions(ModuleBinding(global, scoped5), internal5)
                val internal6 = ModuleDispatcher(21)
                val scopeKind6 = ScopeKind.Singleton
                // Singleton definitions go through IteratorUtil.createSingle with the session
                // instead of an explicit register call.
                val singleOfDef6 = ModuleDefinition(RootScope.qualifier, SettingsRepositoryImpl::class, FactoryFunction(16), scopeKind6)
                val scoped6 = IteratorUtil.createSingle(singleOfDef6, global)
                // createdAtStart is read once here and reused for the two later singletons. When
                // it is true, each singleton is also queued in eagerInstances.
                val createdAtStart = global.createdAtStart
                if (createdAtStart) global.eagerInstances.add(scoped6)
                FileUtils.applyOptions(ModuleBinding(global, scoped6), internal6)
                val internal7 = ModuleDispatcher(22)
                val scopeKind7 = ScopeKind.Singleton
                val singleOfDef7 = ModuleDefinition(RootScope.qualifier, SessionRepositoryImpl::class, FactoryFunction(17), scopeKind7)
                val scoped7 = IteratorUtil.createSingle(singleOfDef7, global)
                if (createdAtStart) global.eagerInstances.add(scoped7)
                FileUtils.applyOptions(ModuleBinding(global, scoped7), internal7)
                val internal8 = ModuleDispatcher(23)
                val scopeKind8 = ScopeKind.Factory
                // Task uses FactoryFunction(15) although it comes after 16 and 17, because the
                // index selects the creation code and not the order.
                val singleOfDef8 = ModuleDefinition(RootScope.qualifier, TaskRepositoryImpl::class, FactoryFunction(15), scopeKind8)
                val scoped8 = ModuleRegistration(singleOfDef8)
                global.register(scoped8)
                FileUtils.applyOptions(ModuleBinding(global, scoped8), internal8)
                val internal9 = ModuleDispatcher(14)
                val scopeKind9 = ScopeKind.Singleton
                // This is the third singleton, after settings and session, and it is paired with
                // dispatcher 14.
                val singleOfDef9 = ModuleDefinition(RootScope.qualifier, LanguageRepositoryImpl::class, FactoryFunction(18), scopeKind9)
                val scoped9 = IteratorUtil.createSingle(singleOfDef9, global)
                if (createdAtStart) global.eagerInstances.add(scoped9)
                FileUtils.applyOptions(ModuleBinding(global, scoped9), internal9)
                // By this point six factory definitions and three singleton definitions have been
                // created, each bound to one interface type.
                return Unit
            }
            16 -> {
                val global = p1 as ModuleDefinition
                global.secondaryTypes = global.secondaryTypes + LinkRepository::class
                return Unit
            }
            17 -> {
                val global = p1 as ModuleDefinition
                global.secondaryTypes = global.secondaryTypes + FileRepository::class
                return Unit
            }
            18 -> {
                val global = p1 as ModuleDefinition
                global.secondaryTypes = global.secondaryTypes + HistoryRepository::class
                return Unit
            }
            19 -> {
                val global = p1 as ModuleDefinition
                global.secondaryTypes = global.secondaryTypes + QueueRepository::class
                return Unit
            }
            20 -> {
                val global = p1 as ModuleDefinition
                global.secondaryTypes = global.secondaryTypes + BookmarkRepository::class
                return Unit
            }
            21 -> {
                val global = p1 as ModuleDefinition
                global.secondaryTypes = global.secondaryTypes + SettingsRepository::class
                return Unit
            }
            22 -> {
                val global = p1 as ModuleDefinition
                global.secondaryTypes = global.secondaryTypes + SessionRepository::class
                return Unit
            }
            23 -> {
                val global = p1 as ModuleDefinition
                global.secondaryTypes = global.secondaryTypes + TaskRepository::class
                return Unit
            }
            24 -> {
                // Only checks that p1 is a DrawingScope, then returns Unit.
                p1 as DrawingScope
                return Unit
            }
            // Cases 25 to 28 and the fallback each cast p1 to the type their delegate takes and
            // return its result. Case 26 passes p1 without a cast.
            25 -> return HttpClient.d(p1 as HttpClient)
            26 -> return HttpClientConfig.f(p1)
            27 -> return HttpClientConfig.a(p1 as HttpClientEngineConfig)
            // This case and the fallback both require an HttpClientConfig. Any index outside 0 to
            // 28, negative ones included, reaches the fallback.
            28 -> return HttpClientJvmKt.a(p1 as HttpClientConfig)
            else -> return HttpClientKt.b(p1 as HttpClientConfig)
        }
    }
}
